/*
 * Lists the user's favourites by title and lets each row delete its favourite on the server. Rows
 * are bound from an internal list that callers fill with addData or reach through getData. The
 * delete button shows only while CollectFragment.editMode is set, and that flag is read when a row
 * is bound. A delete posts the stored user's token and id with the favourite's id, and removes the
 * row only after the server answers with code 200.
 */
package com.valnerix.hp.socialinformation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valnerix.hp.socialinformation.R;
import com.valnerix.hp.socialinformation.activity.MainActivity;
import com.valnerix.hp.socialinformation.bean.ScBean;
import com.valnerix.hp.socialinformation.bean.UserBean;
import com.valnerix.hp.socialinformation.fragment.CollectFragment;
import com.valnerix.hp.socialinformation.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏列表, 编辑模式下每行可删除
 */
public class GrScContentAdapter extends RecyclerView.Adapter<GrScContentAdapter.ViewHolder> {
    private final Context context;
    /**
     * Live backing list; getData hands out this same list, so changes callers make to it show up
     * on the next notify.
     */
    private final List<ScBean.DataBean> data = new ArrayList<>();

    public GrScContentAdapter(Context context) {
        this.context = context;
    }

    public List<ScBean.DataBean> getData() {
        return data;
    }

    public void addData(List<ScBean.DataBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ScBean.DataBean item = data.get(position);
        holder.title.setText(item.getTitle());
        // editMode is read at bind time, so toggling it changes the buttons only after the rows
        // are bound again.
        holder.delete.setVisibility(CollectFragment.editMode ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item, not the position, so the row is found again when the answer
                // arrives even if rows moved in the meantime.
                delete(item);
            }
        });
    }

    /**
     * 删除服务器上的收藏, 成功后从列表移除
     */
    private void delete(final ScBean.DataBean item) {
        // Requires a user record saved under "user" in the app's preferences; the cast assumes
        // that stored type.
        UserBean.DataBean user = (UserBean.DataBean) MainActivity.prefs.get("user");
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Comment_CollectCURD.Delete");
        params.put("token", user.getToken());
        params.put("userid", user.getUser_id());
        params.put("type", "hp0015");
        params.put("id", item.getId());
        OkGo.<String>post("http://api.example/api/public/")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToastUtils.JsonResponse jsonResponse = new ToastUtils.JsonResponse(response.body());
                        if (jsonResponse.getCode() == 200) {
                            // indexOf compares by equals, which DataBean does not override, so
                            // only this exact object matches. A reload that replaced the list
                            // gives -1, and nothing is removed.
                            int index = data.indexOf(item);
                            if (index >= 0) {
                                data.remove(index);
                                // notifyItemRemoved shifts later rows up: removing index 1 of 3
                                // leaves 2 rows, with the old third at index 1.
                                notifyItemRemoved(index);
                            }
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        Button delete;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_collect_title);
            delete = itemView.findViewById(R.id.item_collect_delete);
        }
    }
}
