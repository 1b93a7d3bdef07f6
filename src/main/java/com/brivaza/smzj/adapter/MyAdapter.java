/*
 * Shows a list of VideoBean items as thumbnail rows followed by one footer row, in a plain
 * RecyclerView.Adapter. getItemCount adds FOOT_COUNT to the list size, and getItemViewType marks
 * the position equal to the list size as the footer, so the two must stay in step.
 * onCreateViewHolder inflates layout_video or foot_for_recyclerview by that type. onBindViewHolder
 * wires row, shanchu and footer taps to the listeners given through setOnItemClickListener and
 * OnItemClickListView.
 */
package com.brivaza.smzj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivaza.smzj.Base.VideoBean;
import com.brivaza.smzj.R;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter {
   /**
    * The constructor replaces this list with the caller's, so replaceAll clears and refills that
    * same list object the caller holds.
    */
   private List<VideoBean> list=new ArrayList<>();
    private static final int TYPE_CONTENT=1;//内容
    private static final int FOOT_COUNT=1;//脚布局数量
    private static  final int TYPE_FOOTER=2;//脚布局
     private Context mContext;
    /**
     * The context is used to inflate the footer and to start Glide loads.
     */
    public MyAdapter(List<VideoBean> list,Context context) {
        super();
        this.list=list;
        mContext=context;
    }
    //真正的item数量
    public  int getContentSize(){
        // Excludes the footer, so it is always getItemCount minus FOOT_COUNT.
        return list.size();
    }
    //替换所有数据的方法
    public void  replaceAll(List<VideoBean> list){
        // Clearing first and adding only a non-empty list means null or empty input leaves just
        // the footer.
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        // A full refresh is used because every content position and the footer position may shift.
        notifyDataSetChanged();
    }

    //根据item位置返回被Item类型
    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0 to 2 are content and 3, equal to the size, is the footer; an
        // empty list gives only the footer at 0.
        int dataItemCount=getContentSize();
        //如果是最后一个position就为FOOTER类型
        if (position==dataItemCount) {
            return TYPE_FOOTER;
        }else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder=null;
        //type为1 加载视频
        if (viewType==TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video, parent, false);
          holder=new ViewHolder(view);
          //type为2 就显示加载中
        }else {
            View itemView=LayoutInflater.from(mContext).inflate(R.layout.foot_for_recyclerview,parent,false);
            holder=new FootHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // The click target is the first child of the row root, which the cast requires to be a
            // RelativeLayout; the footer root must instead be a LinearLayout.
            View container = ((RelativeLayout) holder.itemView).getChildAt(0);
            // Listeners are attached only when already set at bind time; one set later reaches
            // only rows bound after it.
            if (mOnItemClickListener != null) {
               container .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Reports the position passed to this bind.
                        mOnItemClickListener.onItemClick(position);
                    }
                });
            }
            if (monItemClickListView != null) {
                ((ViewHolder) holder). shanchu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the shanchu icon goes to monItemClickListView with the bound
                        // position.
                        monItemClickListView.onItemClick(position);
                    }
                });
            }
            // getImg goes to Glide as it is, without the upload-path prefix the other adapters
            // add, and the result is scaled to 400 by 400.
            Glide.with(mContext).load(list.get(position).getImg()).override(400, 400).into(((ViewHolder) holder).img);
            // A null text hides the duration bar. Otherwise the bar is shown with the text.
            if (list.get(position).getText() == null) {
                ((ViewHolder) holder).linearLayout.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).linearLayout.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).textView.setText(list.get(position).getText() + "");
            }
        }else {
            // The footer's tap target is the first child of its LinearLayout root.
            View  widget = ((LinearLayout) holder.itemView).getChildAt(0);
            if (mOnItemClickListener != null) {
                widget.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The footer asks for its layout position at tap time instead of using the
                        // bound position.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(pos);
                    }
                });
            }
        }
    }

    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    OnItemClickListView monItemClickListView;

    /**
     * Setter for the shanchu listener; it shares its name with the interface type.
     */
    public void OnItemClickListView(OnItemClickListView onItemClickListView) {
        monItemClickListView = onItemClickListView;
    }
    @Override
    public int getItemCount() {
        // One more than the data size, for the footer, so the count is never zero.
        return list.size()+FOOT_COUNT;
    }
    private class FootHolder extends RecyclerView.ViewHolder {
        public FootHolder(View itemView) {
            super(itemView);
        }
    }
    //正常内容ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout linearLayout;
        ImageView img;
        ImageView shanchu;
        /**
         * Looks up the layout_video views once per holder so binding does not repeat findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.video_time);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.video_lin);
            img = (ImageView) itemView.findViewById(R.id.img_uplo);
            shanchu = (ImageView) itemView.findViewById(R.id.img_shanchu);
        }
    }
}
