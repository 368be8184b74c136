/*
 * Builds an InMobi consent JSON object from the stored GDPR state and initializes InMobiSdk with
 * it and FIRSTID, on the main thread. initPlatforSDK runs initialization directly when already on
 * the main looper and otherwise posts it there. The init callback routes a null error to
 * OnInitSuccess and any error to initErrorMsg and OnInitFaile. Age restriction is pushed
 * separately through updatePrivacyStates.
 */
package ads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.meldeto.SdkInitManager;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.AgeRestrictionHelper;
import privacy.GdprConfig;
import privacy.GdprConsentHelper;

public class InmobiInitManager extends SdkInitManager {
    private InmobiInitManager(){
        TAG = "InmobiInitManager ";
    }

    /**
     * Created lazily under the class lock by getInstance; being public, it can also be read
     * directly, and is null before the first getInstance call.
     */
    public static InmobiInitManager instance;

    public static InmobiInitManager getInstance() {
        if (null == instance){
            synchronized (InmobiInitManager.class){
                if (null == instance){
                    instance = new InmobiInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reused across init calls: each run writes its keys into the same object, and after
     * setConsetObject the caller's object is the one later runs modify and pass to InMobi.
     */
    private JSONObject consentObject = new JSONObject();
    private void initInmobiSDK(Context context) {
        // Used only in the log line; it becomes false outside the EEA or without personal-ads
        // consent.
        boolean hasUserconsent = true;

        if(isExecuteStableGDPR(context)){
            // transfer steady GDPR
            boolean isLocationEea = GdprConsentHelper.getInstance().isLocationEea(context);
            boolean consent = GdprConsentHelper.getInstance().isAllowPersonalAds(context);

            if (isLocationEea){

                if (consent){
                    try {
                        consentObject.put("gdpr_consent_available", true);
                        consentObject.put("", "1");
                    } catch (JSONException ignored) {
                    }
                }
                else {
                    hasUserconsent = false;
                    try {
                        consentObject.put("gdpr_consent_available", false);
                        consentObject.put("", "1");
                    } catch (JSONException ignored) {
                    }
                }
            } else {
                // Outside the EEA nothing is written, so the object is passed to InMobi with
                // whatever keys it already holds.
                hasUserconsent = false;
            }
        }else {
            // Without the stable GDPR path, consent is reported as available.
            try {
                consentObject.put("gdpr_consent_available", true);
                consentObject.put("", "1");
            } catch (JSONException ignored) {
            }
        }

        log(" UmpDialogUtil setHasUserConsent " + hasUserconsent + " getGDPRCustom " +
                GdprConfig.getInstance().getGDPRCustom()  + " isLocationEea " + GdprConsentHelper.getInstance().isLocationEea(context));
        // When the callback reports an error, its message is kept in initErrorMsg before the
        // failure is forwarded.
        InMobiSdk.init(context, FIRSTID, consentObject,
                (@Nullable Error error) -> {
                    if(error == null){
                        OnInitSuccess("");
                    }else{
                        initErrorMsg = error.getMessage();
                        OnInitFaile(error);
                    }
                });
    }

    @Override
    public void initPlatforSDK(Context context) {

        // Comparing loopers tells whether the caller is on the main thread; otherwise the init is
        // queued there and runs after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            initInmobiSDK(context);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initInmobiSDK(context);
                }
            });
        }
    }

    public void setChildDirected(boolean childDirected) {
        InMobiSdk.setIsAgeRestricted(childDirected);
    }

    /**
     * Takes effect for any init that has not yet run, since initInmobiSDK reads the field when it
     * executes.
     */
    public void setConsetObject(JSONObject consetObject) {
        this.consentObject = consetObject;
    }

    @Override
    public void updatePrivacyStates() {
        setChildDirected(AgeRestrictionHelper.isAgeRestrictedUser());
    }
}
