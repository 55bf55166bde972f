/*
 * Adapter that gives each row a JzvdStd player set to one video's url and title. New pages are
 * appended through addData, which redraws all rows, and getData exposes the same backing list.
 */
package com.valnerix.hp.socialinformation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JzvdStd;

import com.valnerix.hp.socialinformation.R;
import com.valnerix.hp.socialinformation.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表, 每行一个JzvdStd播放器
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private final Context context;
    private final List<VideoBean.DataBean> data = new ArrayList<>();

    public VideoAdapter(Context context) {
        this.context = context;
    }

    public List<VideoBean.DataBean> getData() {
        return data;
    }

    /**
     * 把新的一页加到列表后面
     */
    public void addData(List<VideoBean.DataBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoBean.DataBean video = data.get(position);
        // Runs on every bind, including for recycled rows, so each player is set up again with the
        // video now at this position rather than the one it held before.
        holder.player.setUp(video.getUrl(), video.getTitle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        JzvdStd player;

        ViewHolder(View itemView) {
            super(itemView);
            player = itemView.findViewById(R.id.item_video_player);
        }
    }
}
