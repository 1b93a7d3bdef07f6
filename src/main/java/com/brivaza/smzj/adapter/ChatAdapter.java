/*
 * Drives a chat style RecyclerView whose rows are ItemModel entries: each entry's type picks one
 * of three holders, and its object, a ChatModel, is passed to that holder's setData. Type 1001
 * shows text with a fixed local avatar, 1002 text with an avatar loaded from the model, and 1003 a
 * list of Zidong entries shown five at a time with a button that pages through them. A tap on an
 * entry reaches the listener set by setOnItemClickListener as its index in the full list, not its
 * row in the page.
 */
package com.brivaza.smzj.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivaza.smzj.Class.ChatModel;
import com.brivaza.smzj.Class.ItemModel;
import com.brivaza.smzj.R;
import com.brivaza.smzj.bean.Zidong;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.BaseAdapter> {


    /**
     * The adapter's own list; replaceAll and addAll copy items into it rather than keeping the
     * caller's list.
     */
    private ArrayList<ItemModel> dataList = new ArrayList<>();
    Context mContext;

    private OnItemClickListView monItemClickListView;

    public ChatAdapter(Context context) {
        mContext = context;
    }


    public void replaceAll(ArrayList<ItemModel> list) {
        dataList.clear();
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        // A full refresh even when the new list is null or empty, which clears the view.
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<ItemModel> list) {
        if (dataList != null && list != null) {
            // The old size is the first inserted position, so appending 3 items to 10 notifies
            // positions 10 through 12.
            int start = dataList.size();
            dataList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    @Override
    public ChatAdapter.BaseAdapter onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseAdapter viewHolder = null;
        // The view type comes from getItemViewType, that is the entry's type field, and only 1001,
        // 1002 and 1003 get a holder.
        switch (viewType) {
            case 1001:
                viewHolder = new ChatAViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_a, parent, false));
                break;
            case 1002:
                viewHolder = new ChatBViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_b, parent, false));
                break;
            case 1003:
                viewHolder = new ChatCViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_c, parent, false));
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ChatAdapter.BaseAdapter holder, int position) {
        holder.setData(dataList.get(position).object);
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).type;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public class BaseAdapter extends RecyclerView.ViewHolder {

        public BaseAdapter(View itemView) {
            super(itemView);
        }

        void setData(Object object) {
        }

    }

    private class ChatCViewHolder extends BaseAdapter {
        private RecyclerView recyclerView;
        LinearLayout huan;
        CcAdapter ccAdapter;
        /**
         * mun is the start of the next page that tiao will take; i is the start of the page
         * currently shown.
         */
        int mun=0;
        int i=0;
        ArrayList<Zidong> list=new ArrayList<>();



        public ChatCViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.c_recy);
            huan=itemView.findViewById(R.id.huanyi);
        }

        @Override
        void setData( Object object) {
            super.setData(object);
            final ChatModel model = (ChatModel) object;
            final int size = model.getList().size();
            // The holder keeps its CcAdapter across rebinds; on a rebind both counters are reset
            // so the new model starts again at its first page.
            if (ccAdapter == null) {
                list=tiao(model);
                ccAdapter = new CcAdapter(R.layout.layout_cc, list);
                recyclerView.setLayoutManager(new LinearLayoutManager(ChatAdapter.this.mContext, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(ccAdapter);

            }else {
                mun=0;
                i=0;
                list=tiao(model);
                ccAdapter.setNewData(list);
            }

           // Each click loads the next page, then moves i to match: with 12 entries the shown
           // start goes 0, 5, 10 and back to 0, where i<size-5 fails since 10 is not below 7.
           huan.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                 list.clear();
                 list=tiao(model);
                   ccAdapter.setNewData(list);
                   if (i<size-5){
                       i=i+5;
                   }else {
                       i=0;
                   }

               }
           });

            ccAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Adding i turns the row in the page into an index in model.getList().
                    monItemClickListView.onItemClick(i+position);

                }
            });
        }

        private ArrayList<Zidong> tiao(ChatModel model) {
            ArrayList<Zidong> list1=new ArrayList<>();
            int size = model.getList().size();
            // After a page that ended exactly at the last item, as with 10 items and mun 10,
            // paging restarts at 0.
            if (mun==size){
                mun=0;
            }
            // mun is read again in the loop condition on each pass, so setting it to -5 ends the
            // loop and the +5 below leaves it at 0; with 12 items and mun 10 this takes items 10
            // and 11 and wraps to the start.
            for (int i=mun;i<=mun+4;i++){
                if (size>i){
                    list1.add(model.getList().get(i));
                }else {
                    mun=-5;
                }
            }

            mun=mun+5;

            return list1;
        }
    }

    private class ChatBViewHolder extends BaseAdapter {

        private ImageView ic_user;
        private TextView tv;

        public ChatBViewHolder(View itemView) {
            super(itemView);
            ic_user = itemView.findViewById(R.id.ic_user);
            tv = itemView.findViewById(R.id.tv);
        }

        @Override
        void setData( Object object) {
            super.setData(object);
            ChatModel model = (ChatModel) object;
            // The avatar comes from the model's icon, with a local image shown if loading fails.
            Glide.with(itemView.getContext())
                    .load(model.getIcon())
                    .error(R.mipmap.kong)
                    .into(ic_user);
            tv.setText(model.getContent());
        }
    }

    private class ChatAViewHolder extends BaseAdapter {

        private ImageView ic_user;
        private TextView tv;

        public ChatAViewHolder(View itemView) {
            super(itemView);
            ic_user = itemView.findViewById(R.id.ic_user);
            tv = itemView.findViewById(R.id.tv);
        }

        @Override
        void setData( Object object) {
            super.setData(object);
            ChatModel model = (ChatModel) object;
            // This type always shows the same local avatar, whatever the model holds.
            Glide.with(itemView.getContext())
                    .load(R.mipmap.kefu)
                    .placeholder(R.mipmap.kefu)
                    .into(ic_user);
            tv.setText(model.getContent());
        }
    }
    //添加item点击的监听器
    public void setOnItemClickListener(OnItemClickListView onItemClickListener) {
        this.monItemClickListView = onItemClickListener;
    }

}
