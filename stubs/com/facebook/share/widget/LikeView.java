// Stand-in for Facebook's Like button: it shows the word "Like" on a solid colour and keeps what
// it is set to; the like itself cannot reach Facebook here.
package com.facebook.share.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.FacebookException;

public class LikeView extends TextView {
    public enum ObjectType { PAGE }

    public enum Style { BUTTON }

    public interface OnErrorListener {
        void onError(FacebookException e);
    }

    private String objectId;
    private ObjectType objectType;
    private Style likeViewStyle;
    private OnErrorListener onErrorListener;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Like");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x3b, 0x59, 0x98));
    }

    public void setObjectIdAndType(String objectId, ObjectType objectType) {
        this.objectId = objectId;
        this.objectType = objectType;
    }

    public void setLikeViewStyle(Style likeViewStyle) {
        this.likeViewStyle = likeViewStyle;
    }

    /**
     * The listener is kept but never called here.
     */
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public String getObjectId() {
        return objectId;
    }

    public ObjectType getObjectType() {
        return objectType;
    }
}
