/*
 * Sets BidMachine's GDPR subject flag and consent from the stored GDPR state, then starts
 * BidMachine with FIRSTID and reports success through OnInitSuccess once its callback fires. COPPA
 * is applied separately by updatePrivacyStates from the age-restriction check. The single instance
 * is created lazily under a class lock.
 */
package ads.sdk;

import android.content.Context;

import com.meldeto.SdkInitManager;

import io.bidmachine.BidMachine;
import io.bidmachine.InitializationCallback;

import privacy.AgeRestrictionHelper;
import privacy.GdprConfig;
import privacy.GdprConsentHelper;

public class BidMachineInitManager extends SdkInitManager {
   
    private BidMachineInitManager(){
        TAG = "BidmachineInitManager ";
    }

    private static BidMachineInitManager instance;
    /**
     * Checks once without the lock and again inside it, so the lock is taken only while no
     * instance exists yet.
     */
    public static BidMachineInitManager getInstance() {
        if(instance == null){
            synchronized (BidMachineInitManager.class){
                if(instance == null){
                    instance = new BidMachineInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // Feeds only the log line below; it turns false for users outside the EEA or without
        // personal-ads consent.
        boolean hasUserconsent = true;

        if(isExecuteStableGDPR(context)){
            // transfer steady GDPR
            boolean isLocationEea = GdprConsentHelper.getInstance().isLocationEea(context);
            boolean consent = GdprConsentHelper.getInstance().isAllowPersonalAds(context);

            if (isLocationEea){

                if (consent){
                    BidMachine.setSubjectToGDPR(true);
                    BidMachine.setConsentConfig(true, null);
                }
                else {
                    hasUserconsent = false;
                    BidMachine.setSubjectToGDPR(true);
                    BidMachine.setConsentConfig(false, null);
                }
            } else {
                // Outside the EEA no GDPR or consent call is made to BidMachine here.
                hasUserconsent = false;
            }
        }else {
            // When the stable GDPR path is not executed, users are marked as subject to GDPR with
            // consent granted.
            BidMachine.setSubjectToGDPR(true);
            BidMachine.setConsentConfig(true, null);
        }

        log(" UmpDialogUtil setHasUserConsent " + hasUserconsent + " getGDPRCustom " +
                GdprConfig.getInstance().getGDPRCustom()  + " isLocationEea " + GdprConsentHelper.getInstance().isLocationEea(context));

        // GDPR and consent are set before initialize so they are in place when BidMachine starts;
        // the callback handles only success.
        BidMachine.initialize(context, FIRSTID, new InitializationCallback() {
            @Override
            public void onInitialized() {
                // initialization finished
                OnInitSuccess("");
            }
        });
    }

    @Override
    public void updatePrivacyStates() {
        // apply COPPA for age-restricted users
        BidMachine.setCoppa(AgeRestrictionHelper.isAgeRestrictedUser());
    }
}
