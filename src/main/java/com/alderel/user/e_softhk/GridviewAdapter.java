/*
 * Feeds a grid of room cells from nine parallel lists, where position N in every list describes
 * the same room. getCount takes its size from listRoomNo, and getView reads each of the other
 * lists at the same position. So every list must be at least as long as listRoomNo. getView reuses
 * recycled cells by keeping their looked-up child views in a ViewHolder stored as the view's tag.
 * The public getters return single fields for a position.
 */
package com.alderel.user.e_softhk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GridviewAdapter extends BaseAdapter  {
    /**
     * Room number for each cell; its size sets the number of cells.
     */
    private ArrayList<String> listRoomNo;
    private ArrayList<Integer> listImg;
    private ArrayList<String> listRoomType;
    private ArrayList<String> listGuestName;
    private ArrayList<String> listResv;
    private ArrayList<String> listResvName;
    private ArrayList<String> listGuestInOu;
    private ArrayList<String> listResvInOu;
    private ArrayList<String> listReason;
    private Activity activity;

    /**
     * Each list is stored by reference, so later changes the caller makes to these lists are what
     * getView reads.
     */
    public GridviewAdapter(Activity activity, ArrayList<String> listRoomNo, ArrayList<Integer> listImg
                            ,ArrayList<String> listRoomType,ArrayList<String> listGuestName,ArrayList<String> listResv
                            ,ArrayList<String> listResvName,ArrayList<String> listGuestInOu,ArrayList<String> listResvInOu
                            ,ArrayList<String> listReason) {
        this.listRoomNo = listRoomNo;
        this.listImg = listImg;
        this.listRoomType = listRoomType;
        this.listGuestName = listGuestName;
        this.listResv = listResv;
        this.listResvName = listResvName;
        this.listGuestInOu = listGuestInOu;
        this.listResvInOu = listResvInOu;
        this.listReason = listReason;
        this.activity = activity;
    }



    /**
     * The row count comes from listRoomNo alone.
     */
    public int getCount() {
        return listRoomNo.size();
    }

    /**
     * The item for a position is its room number string.
     */
    public String getItem(int position) {
        return listRoomNo.get(position);
    }

    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    /**
     * Returns the drawable resource id for the position, widened from Integer to long; a null
     * entry throws on unboxing.
     */
    public long getItemImg(int position) {
        return listImg.get(position);
    }

    public String getGuestName(int position)
    {
        return listGuestName.get(position);
    }

    public String getGuestInOu(int position)
    {
        return listGuestInOu.get(position);
    }

    public String getResvInOu(int position)
    {
        return listResvInOu.get(position);
    }

    public String getResvName(int position)
    {
        return listResvName.get(position);
    }

    public String getReason(int position)
    {
        return listReason.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;

        LayoutInflater inflator = activity.getLayoutInflater();

        // A null convertView means a new cell, so griditem is inflated and its children are found
        // once. A recycled cell gets them back from its tag.
        if (rowView==null)
        {
            viewHolder = new ViewHolder();
            rowView = inflator.inflate(R.layout.griditem,null);

            viewHolder.txtViewTitle = (TextView) rowView
                    .findViewById(R.id.textView1);
            viewHolder.imgViewStatus = (ImageView) rowView
                    .findViewById(R.id.imageView1);
            viewHolder.txtRoomType = (TextView) rowView
                    .findViewById(R.id.txtRoomType);
            viewHolder.txtGuestNm = (TextView) rowView
                    .findViewById(R.id.txtGuestNm);
            viewHolder.txtResv = (TextView) rowView
                    .findViewById(R.id.txtResv);
            viewHolder.txtResvNm = (TextView) rowView
                    .findViewById(R.id.txtResvNm);
            viewHolder.txtGuestInOu = (TextView) rowView
                    .findViewById(R.id.txtGuestInOu);
            viewHolder.txtResvInOu = (TextView) rowView
                    .findViewById(R.id.txtResvInOu);
            viewHolder.txtReason = (TextView) rowView
                    .findViewById(R.id.txtReason);

            // The tag keeps the holder with the view, so the else branch can cast it back without
            // more findViewById calls.
            rowView.setTag(viewHolder);
        }else
        {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        // Each list is read at the same position. With 5 room numbers but only 4 reasons, position
        // 4 fails with IndexOutOfBoundsException at txtReason.
        viewHolder.txtViewTitle.setText(listRoomNo.get(position));
        // setImageResource takes a drawable resource id, so listImg must hold resource ids, not
        // other integers.
        viewHolder.imgViewStatus.setImageResource(listImg.get(position));
        viewHolder.txtRoomType.setText(listRoomType.get(position));
        viewHolder.txtGuestNm.setText(listGuestName.get(position));
        viewHolder.txtResv.setText(listResv.get(position));
        viewHolder.txtResvNm.setText(listResvName.get(position));

        viewHolder.txtGuestInOu.setText(listGuestInOu.get(position));
        viewHolder.txtResvInOu.setText(listResvInOu.get(position));

        viewHolder.txtReason.setText(listReason.get(position));



        return rowView;
    }

    /**
     * Holds the nine child views of one inflated cell, so recycled cells skip the view lookups.
     */
    public static class ViewHolder {
        public TextView txtViewTitle;
        public TextView txtRoomType;
        public TextView txtGuestNm;
        public TextView txtReason;
        public TextView txtResv;
        public TextView txtResvNm;
        public TextView txtGuestInOu;
        public TextView txtResvInOu;
        public ImageView imgViewStatus;
    }
}
