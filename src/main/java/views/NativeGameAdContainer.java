package views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A native game ad overlay: the builder's views laid out in its ad layout, with a close button, over the host's root view. */
public class NativeGameAdContainer extends RelativeLayout {

    private final NativeGameAdBuilder builder;

    private NativeGameAdContainer(Context context, NativeGameAdBuilder builder) {
        super(context);
        this.builder = builder;
    }

    /**
     * Lays out the media, title, description (when set) and action view in the ad layout, sizes it
     * to the limit size in the middle of rootView and adds the overlay there. The close button
     * calls listener.close().
     */
    public void render(Activity activity, NativeGameAdLimitSize limitSize, final NativeGameAdListener listener, ViewGroup rootView) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(builder.imageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(builder.titleView);
        if (builder.descView != null) {
            content.addView(builder.descView);
        }
        content.addView(builder.actionView);
        builder.nativeAdLayout.addView(content, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // the ad layout with the close button on top, in the corner the builder names
        RelativeLayout frame = new RelativeLayout(activity);
        frame.addView(builder.nativeAdLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView closeButton = new ImageView(activity);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.close();
            }
        });
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(builder.closeButtonLocation);
        frame.addView(closeButton, closeParams);

        LayoutParams frameParams = new LayoutParams(limitSize.width, limitSize.height);
        frameParams.addRule(CENTER_IN_PARENT);
        addView(frame, frameParams);
        rootView.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onRenderSuccess(builder);
    }

    /** Takes the overlay off the root view. */
    public void destory() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /** Collects the ad's layout and asset views; build() makes the container. */
    public static class NativeGameAdBuilder {

        private ViewGroup nativeAdLayout;
        // a RelativeLayout rule: ALIGN_PARENT_LEFT or ALIGN_PARENT_RIGHT
        private int closeButtonLocation = RelativeLayout.ALIGN_PARENT_RIGHT;
        private View imageView;
        private TextView titleView;
        private TextView descView;
        private TextView actionView;

        public NativeGameAdBuilder setNativeAdLayout(ViewGroup nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public NativeGameAdBuilder setCloseButtonLocation(int closeButtonLocation) {
            this.closeButtonLocation = closeButtonLocation;
            return this;
        }

        public NativeGameAdBuilder setImageView(View imageView) {
            this.imageView = imageView;
            return this;
        }

        public NativeGameAdBuilder setTitleView(TextView titleView) {
            this.titleView = titleView;
            return this;
        }

        public NativeGameAdBuilder setDescView(TextView descView) {
            this.descView = descView;
            return this;
        }

        public NativeGameAdBuilder setActionView(TextView actionView) {
            this.actionView = actionView;
            return this;
        }

        public NativeGameAdContainer build() {
            return new NativeGameAdContainer(nativeAdLayout.getContext(), this);
        }

        /** The asset views a tap on counts as an ad click. */
        public List<View> getClickView() {
            List<View> clickViews = new ArrayList<View>();
            for (View view : new View[] {imageView, titleView, descView, actionView}) {
                if (view != null) {
                    clickViews.add(view);
                }
            }
            return clickViews;
        }
    }

    /** The space the ad may take, in px (or a LayoutParams size constant). */
    public static class NativeGameAdLimitSize {

        public final int width;
        public final int height;

        public NativeGameAdLimitSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return width + "x" + height;
        }
    }

    public interface NativeGameAdListener {

        void onRenderSuccess(NativeGameAdBuilder builder);

        void onRenderFailure();

        void close();
    }
}
