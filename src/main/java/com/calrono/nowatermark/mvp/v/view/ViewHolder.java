/*
 * Wraps one inflated list or grid item layout so adapters can reuse it. get either inflates a
 * fresh layout and stores the holder as the root view's tag, or takes the holder back off a
 * recycled convertView and updates its position. getView looks each child up by id once and caches
 * it in a SparseArray, and the setters all go through it, so repeat binds skip findViewById. Most
 * setters return this for chaining, while a few return the view itself. URL loading is handed to
 * ImageLoaderUtils with the stored context.
 */
package com.calrono.nowatermark.mvp.v.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrono.nowatermark.tools.ImageLoaderUtils;

/**
 * 通用的Viewholder
 */

public class ViewHolder
{
    public final static int NOSPAN = 0;//不合并
    public final static int TOPCOLSPAN = 2;//向上合并
    public final static int BOTTOMCOLSPAN = 3;//向下合并
    public final static int LEFTROWSPAN = 4;//向左合并
    private Context mContext;
    private SparseArray<View> mViews;
    private View mConvertView;//存放convertView
    /**
     * Overwritten by get on each reuse, so it holds the position of the latest bind, not the one
     * given at construction.
     */
    private int mPosition;/*需要这个position来更新不同的item*/
    private int radian;

    /*构造方法，完成相关初始化*/
    public ViewHolder(Context context,ViewGroup parent,int layoutId,int position,int radian)
    {
        mPosition = position;
        mViews = new SparseArray<View>();
        this.radian = radian;
        this.mContext = context;
        //创建converView并设置tag
        mConvertView = LayoutInflater.from(context).inflate(layoutId,parent,false);
        // The tag is how get finds this holder again when the same root view comes back as
        // convertView; without it get would read a null tag.
        mConvertView.setTag(this);
    }

    /**
     * 拿到convertView就返回一个ViewHolder,拿不到就创建一个ViewHolder
     * @param context
     * @param convertView
     * @param parent
     * @param layoutId
     * @param position
     * @param radian
     * @return
     */
    public static ViewHolder get(Context context,View convertView,ViewGroup parent,int layoutId,int position,int radian)
    {
        // A null convertView means no recycled row is available, so a new layout is inflated.
        // Otherwise the tagged holder is reused and only its position is refreshed, and context,
        // layoutId and radian are ignored, so a recycled view keeps the layout it was first
        // inflated with.
        if (convertView == null)
        {
            return new ViewHolder(context,parent,layoutId,position,radian);
        }else
        {
            ViewHolder viewHolder = (ViewHolder)convertView.getTag();
            viewHolder.mPosition = position;
            return viewHolder;
        }
    }

    /**
     * 通过控件的Id获取对于的控件，如果没有则加入mView,此处使用泛型，
     * 完成转型，使用时就不用再强制类型转换了。
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId)
    {
        // The first call for an id searches the item tree and stores the result, and later calls
        // return the cached view. A stored null also reads back as null, so an id that is not in
        // the layout is searched again on each call.
        View view = mViews.get(viewId);
        if (view == null)
        {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId,view);
        }
        // Unchecked cast: the caller's target type decides T, so a wrong type surfaces as a
        // ClassCastException at the call site.
        return (T)view;
    }

    /**
     * setFlags replaces all of the TextView paint's flags with strike-through plus anti-aliasing,
     * dropping any others it had, and returns the holder.
     */
    public ViewHolder getPaint(int resid) {
        ((TextView)getView(resid)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);
        return this;
    }




    public View getmConvertView() {
        return mConvertView;
    }

    public int getmPosition() {
        return mPosition;
    }

    /**
     * Takes a caller-supplied ImageView rather than an id and passes it straight to
     * ImageLoaderUtils with the holder's context.
     */
    public ViewHolder setCircleImageURL(ImageView ImgV, String url){
        ImageLoaderUtils.loadCircleImage(mContext,ImgV,url);
        return this;
    }

    public ViewHolder setGifImageURL(ImageView ImgV, String url){
        ImageLoaderUtils.loadGifImage(mContext,ImgV,url);
        return this;
    }




    /**
     * Returns the GridView rather than the holder, so it ends a setter chain.
     */
    public GridView setGridViewAdapter(int resid, BaseAdapter adapter){
        GridView gdv = getView(resid);
        gdv.setAdapter(adapter);
        return gdv;
    }

    /**
     * The text is wrapped in a bold tag before Html.fromHtml, so markup inside the string is
     * parsed too; for example "a<br>b" shows as two bold lines.
     */
    public ViewHolder setHtml(int viewId, String url){
        TextView txt = getView(viewId);
        txt.setText(Html.fromHtml("<b>" + url + "</b>"));
        return this;
    }

    /**
     * 为imageview设置图片
     * @param viewId
     * @param bm
     * @return
     */
    public ViewHolder setImageBitmap(int viewId,Bitmap bm)
    {
        ((ImageView)getView(viewId)).setImageBitmap(bm);
        return this;
    }

    /**
     * 为imageview设置图片
     * @param viewId
     * @param dra
     * @return
     */
    public ViewHolder setImageDrawable(int viewId,Drawable dra)
    {
        ((ImageView)getView(viewId)).setImageDrawable(dra);
        return this;
    }

    /**
     * 为imageView设置matrix
     * @param viewId
     * @param matrix
     * @return
     */
    public ViewHolder setImageMatrix(int viewId,Matrix matrix)
    {
        ((ImageView)getView(viewId)).setImageMatrix(matrix);
        return this;
    }

    /**
     * 为ImageView的resource id
     * @param viewId
     * @param resId
     * @return
     */
    public ViewHolder setImageResource(int viewId,int resId)
    {
        ((ImageView)getView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * Only looks up and returns the ImageView with this id. resId here is a view id, not a
     * drawable, and nothing is set on the view.
     */
    public ImageView setImageResource(int resId)
    {
        return getView(resId);
    }



    public ViewHolder setImageURI(int viewId, Uri uri)
    {
        ((ImageView)getView(viewId)).setImageURI(uri);
        return this;
    }

    /**
     * Returns the ImageView so the caller can keep working on it, and the load itself is started
     * by ImageLoaderUtils.
     */
    public ImageView setImageUrl(int resid,String url){
        ImageView ImgV = getView(resid);
        ImageLoaderUtils.loadImage(mContext,ImgV,url);
        return ImgV;
    }

    public ImageView setImageUrl(ImageView ImgV,String url){
        ImageLoaderUtils.loadImage(mContext,ImgV,url);
        return ImgV;
    }

    public ListView setListViewAdapter(int resid, BaseAdapter adapter){
        ListView lv = getView(resid);
        lv.setAdapter(adapter);
        return lv;
    }

    /**
     * 为textview设置文字
     * @param viewId
     * @param text
     * @return
     */
    public ViewHolder setText(int viewId,String text)
    {
        ((TextView)getView(viewId)).setText(text);
        return this;
    }
    /**
     * Same as setText(int, String), but returns the TextView instead of the holder.
     */
    public TextView setTexts(int resId,String text){
        TextView  txt = getView(resId);
        txt.setText(text);
        return txt;
    }

    /**
     * Overload that keeps the string's spans. It declares throws Throwable, so callers must catch
     * or rethrow it.
     */
    public ViewHolder setText(int viewId,SpannableString spannableString) throws Throwable
    {
        ((TextView)getView(viewId)).setText(spannableString);
        return this;
    }

    /**
     * Lets an adapter change the position without going through get.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }




}
