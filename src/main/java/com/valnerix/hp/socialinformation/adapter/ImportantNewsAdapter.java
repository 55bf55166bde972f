/*
 * Adapter that shows one title per row from a list of news items, inflating item_news for each
 * row. Items only arrive through addData, which appends and redraws the whole list.
 */
package com.valnerix.hp.socialinformation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnerix.hp.socialinformation.R;
import com.valnerix.hp.socialinformation.bean.ImportantNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表, 每行显示标题
 */
public class ImportantNewsAdapter extends RecyclerView.Adapter<ImportantNewsAdapter.ViewHolder> {
    private final Context context;
    private final List<ImportantNewsBean.DataBean> data = new ArrayList<>();

    public ImportantNewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list itself; HomeActivity clears it on refresh, and the change is drawn at
     * the next addData.
     */
    public List<ImportantNewsBean.DataBean> getData() {
        return data;
    }

    public void addData(List<ImportantNewsBean.DataBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(data.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_news_title);
        }
    }
}
