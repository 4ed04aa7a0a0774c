/*
 * Shows one suggested word in two parts: a leading stretch as long as the typed query, and the
 * rest. The query is fixed for each holder when it is built, and bindView also sets an alternating
 * background and records the row position.
 */
package com.cyvenor.auto.search.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.auto.search.bean.SuggestInfoModel;
import com.cyvenor.auto.search.view.SearchWordItemView;

/**
 * 联想词data的holder
 */
public class SearchWordViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG = "SearchWordViewHolder";
    public final SearchWordItemView itemView;
    public final boolean isShowClose;
    /**
     * The typed query; bindView reads its length, so it must not be null.
     */
    public final String searchWord;

    public SearchWordViewHolder(String flag, SearchWordItemView view,boolean isShowClose, SearchWordItemView.SuggestItemViewOnClickListener listener) {
        super(view);
        this.searchWord = flag;
        itemView = view;
        this.isShowClose = isShowClose;
        itemView.setSuggestItemViewOnClickListener(listener);
    }

    /**
     * 绑定view信息
     */
    public void bindView(SuggestInfoModel entity, int positon) {
        // A null entity skips the text but still sets background and position, so the view keeps
        // whatever text it showed before.
        if(entity!= null)
        {
            String temp = entity.getTitle();
            if(!TextUtils.isEmpty(temp)){
                // 第一部分进行文字匹配处理
                if(temp.startsWith(searchWord)){
                    itemView.setFirstTextValue(searchWord);
                }else {
                    // Example: query ab with title xyz puts xy here; a shorter title such as x is
                    // shown whole.
                    if(temp.length() >= searchWord.length())
                    {
                        itemView.setFirstTextValue(temp.substring(0,searchWord.length()));
                    }else {
                        itemView.setFirstTextValue(temp);
                    }
                }
                // 第二部分进行文字非匹配处理
                if(temp.length() >= searchWord.length())
                {
                    // Example: query ab with title abc gives c as the second part.
                    String tempss = temp.substring(searchWord.length());
                    // When the title is exactly as long as the query, the second text is set empty.
                    if(!TextUtils.isEmpty(tempss)){
                        Log.d(TAG,"substring: "+tempss);
                    }
                    itemView.setSecendTextValue(tempss);
                }else {
                    itemView.setSecendTextValue("");
                }
            }
        }
        // Even positions get one background and odd ones the other, which stripes the list.
        itemView.setItemBg(positon % 2 == 0);

        itemView.bindSuggestPosition(positon);
    }
}
