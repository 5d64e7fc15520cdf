/*
 * Wraps one RecyclerView row view for adapter binding code. It caches child views by id and offers
 * chainable setters for text, colour, visibility, background, click listeners and images. Every
 * setter looks up its view through getView and returns this, so a bind step can chain calls such
 * as holder.setText(a, s).setClick(b, l). Images are loaded through Glide, which fills the
 * ImageView asynchronously. Instances are created only through the static factory, because the
 * constructor is private.
 */
package cn.rongcloud.imliao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.imliao.R;

import com.bumptech.glide.Glide;

/**
 * A holder is reused for different rows, so any view a setter changes keeps that state until a
 * later bind sets it again.
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    /**
     * Cache from view id to the view found under itemView. getView fills it lazily; the initial
     * capacity of 8 grows as needed.
     */
    private SparseArray<View> views;
    private Context context;

    private BaseRecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.views = new SparseArray<View>(8);
    }

    /**
     * Only way to create a holder; it returns a new instance on each call and keeps no pooling of
     * its own.
     */
    public static BaseRecyclerHolder getRecyclerHolder(Context context, View itemView) {
        return new BaseRecyclerHolder(context, itemView);
    }

    public SparseArray<View> getViews() {
        return views;
    }

    /**
     * Checks the cache first and calls findViewById only on a miss, so repeated binds of the same
     * id skip the tree search. A null result is stored too, and since get returns null for it,
     * later calls search again. The cast is unchecked: asking for a TextView with an ImageView's
     * id compiles, then throws ClassCastException where the caller assigns the result.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Shows the placeholder colour resource until Glide finishes loading the image string into the
     * view.
     */
    public BaseRecyclerHolder setImageGlide(Context context, int viewId, String image) {
        ImageView view = getView(viewId);
        Glide.with(context).load(image).placeholder(R.color.color_gray_d8).into(view);
        return this;
    }

    public BaseRecyclerHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Sets a fixed string wrapped in an HTML underline tag, so the text is drawn underlined.
     */
    public BaseRecyclerHolder setText2(int viewId) {
        TextView view = getView(viewId);
        view.setText(Html.fromHtml("<u>点击设置备注</u>"));
        return this;
    }

    /**
     * Limits the view's width to ms ems and its height to mline lines.
     */
    public BaseRecyclerHolder settexLength(int viewId, int ms, int mline) {
        TextView view = getView(viewId);
        view.setMaxEms(ms);
        view.setMaxLines(mline);
        return this;
    }

    public BaseRecyclerHolder setTextSize(int viewId, float size) {
        TextView view = getView(viewId);
        view.setTextSize(size);
        return this;
    }

    /**
     * Without LinkMovementMethod, clickable spans in the text do not react to taps; use it
     * together with setTextSpan.
     */
    public BaseRecyclerHolder setMovementMethod(int viewId) {
        TextView view = getView(viewId);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /**
     * Accepts a span builder so styled or clickable ranges survive; setText(int, String) would
     * pass plain text only.
     */
    public BaseRecyclerHolder setTextSpan(int viewId, SpannableStringBuilder ssb) {
        TextView view = getView(viewId);
        view.setText(ssb);
        return this;
    }


    public BaseRecyclerHolder setEdText(int viewId, String text) {
        EditText view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseRecyclerHolder addTextWatch(int viewId, TextWatcher textWatcher) {
        EditText view = getView(viewId);
        view.addTextChangedListener(textWatcher);
        return this;
    }

    /**
     * drawBack is a drawable resource id, while color is an ARGB colour int rather than a colour
     * resource id.
     */
    public BaseRecyclerHolder setBack(int viewId, int drawBack, int color) {
        TextView view = getView(viewId);
        view.setBackgroundResource(drawBack);
        view.setTextColor(color);
        return this;
    }

    /**
     * A drawBack of 0 removes the background, because 0 is never a valid resource id.
     */
    public BaseRecyclerHolder setBackLinner(int viewId, int drawBack) {
        LinearLayout view = getView(viewId);
        if (drawBack == 0) {
            view.setBackground(null);
        } else {
            view.setBackgroundResource(drawBack);
        }
        return this;
    }

    public BaseRecyclerHolder setClick(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseRecyclerHolder shouhuoClick(int viewId, View.OnClickListener listener) {
        TextView view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseRecyclerHolder setTVGone(int viewid) {
        View view = getView(viewid);
        view.setVisibility(View.GONE);
        return this;
    }

    public BaseRecyclerHolder setInVis(int viewid) {
        View view = getView(viewid);
        view.setVisibility(View.INVISIBLE);
        return this;
    }


    public BaseRecyclerHolder setClickListenner(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on any string it cannot parse.
     */
    public BaseRecyclerHolder setColor(int viewId, String color) {
        TextView view = getView(viewId);
        view.setTextColor(Color.parseColor(color));
        return this;
    }

    public BaseRecyclerHolder setVisivale(int viewid) {
        View view = getView(viewid);
        view.setVisibility(View.VISIBLE);
        return this;
    }

    public BaseRecyclerHolder setVisivale2(int viewid) {
        View view = getView(viewid);
        view.setVisibility(View.VISIBLE);
        return this;
    }


    public BaseRecyclerHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    public BaseRecyclerHolder setViewGone(int viewId, Boolean isGone) {
        View view = getView(viewId);
        if (isGone) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public BaseRecyclerHolder ColImgClick(int viewId, View.OnClickListener listener) {
        ImageView view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseRecyclerHolder setTextExpress(int viewId, String status) {
        TextView view = getView(viewId);
        view.setTextColor(Color.parseColor("#cb3340"));
        view.setText(status);
        return this;
    }

    /**
     * Only status 1 gets the first fixed colour; 0, 2 or any other value gets the second.
     */
    public BaseRecyclerHolder setViewProgressColor(int viewId, int status) {
        TextView view = getView(viewId);
        if (status == 1) {
            view.setTextColor(Color.parseColor("#cb3340"));
        } else {
            view.setTextColor(Color.parseColor("#909090"));
        }
        return this;
    }

    public BaseRecyclerHolder setTextColor_oil(int viewId, String status) {
        TextView view = getView(viewId);
        view.setTextColor(Color.parseColor(status));
        return this;
    }

    public BaseRecyclerHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Here -1 is the value that clears the background, unlike setBackLinner, which uses 0.
     */
    public BaseRecyclerHolder setBackGroundResource(int viewId, int resId) {
        View view = getView(viewId);
        if (resId == -1) {
            view.setBackground(null);
        } else {
            view.setBackgroundResource(resId);
        }
        return this;
    }

    public BaseRecyclerHolder setBackGroundColor(int viewId, String color) {
        View view = getView(viewId);
        view.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    /**
     * Same Glide load as setImageGlide, but with no placeholder, so the view keeps its previous
     * image until the load completes.
     */
    public BaseRecyclerHolder setImageFile(Context context, int viewId, String image) {
        ImageView view = getView(viewId);
        Glide.with(context).load(image).into(view);
        return this;
    }

    /**
     * The int is passed to setBackgroundColor as an ARGB colour value, not resolved as a resource.
     */
    public BaseRecyclerHolder setBg(int viewId, int resId) {
        LinearLayout view = getView(viewId);
        view.setBackgroundColor(resId);
        return this;
    }

    /**
     * Both views are hidden first so a recycled row does not keep a view shown by an earlier bind.
     * Then resId 1 shows view1, 2 shows view2, and any other value leaves both hidden.
     */
    public BaseRecyclerHolder setMessageState(int viewId1, int viewId2, int resId) {
        LinearLayout view1 = getView(viewId1);
        LinearLayout view2 = getView(viewId2);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);

        if (resId == 1) {
            view1.setVisibility(View.VISIBLE);
        } else if (resId == 2) {
            view2.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public BaseRecyclerHolder setImageBitmap(int viewId, Bitmap bit) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bit);
        return this;
    }
}
