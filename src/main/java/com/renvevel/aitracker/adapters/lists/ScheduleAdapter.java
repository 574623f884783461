/*
 * Feeds a sticky-header list of schedule items grouped under headers labelled with each item's
 * date string. Rows come from filteredItems, while allItems keeps the items given at construction
 * so applyFilter can rebuild the visible list by name. Header ids are handed out lazily by
 * getHeaderId and remembered per label in idEntries, so items with the same date share one id.
 * Rows open a detail screen on click only for the two schedule sources.
 */
package com.renvevel.aitracker.adapters.lists;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvevel.aitracker.api.model.ScheduleListResponse;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.HeaderItem;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ScheduleAdapter extends BaseAdapter implements StickyListHeadersAdapter, Filterable {

    private LayoutInflater inflater;
    private ArrayList<ScheduleListResponse.ScheduleItem> filteredItems = new ArrayList<ScheduleListResponse.ScheduleItem>();
    private ArrayList<ScheduleListResponse.ScheduleItem> allItems = new ArrayList<ScheduleListResponse.ScheduleItem>();
    /**
     * Maps each date label to its header id; entries are only added, so a label keeps its id
     * across filters.
     */
    private ArrayList<HeaderItem> idEntries = new ArrayList<HeaderItem>();
    /**
     * Ids are incremented before use, so the first header gets 1001.
     */
    private long nextId = 1000L;

    Context context;
    String source = "";


    public ScheduleAdapter(Context context, ArrayList<ScheduleListResponse.ScheduleItem> items,String source) {
        this.context = context;

        // The caller's list becomes the visible list, while allItems receives a separate copy
        // below.
        this.filteredItems = items;
        this.source = source;

        inflater = LayoutInflater.from(context);

        this.allItems.addAll(items);

    }

    @Override
    public long getHeaderId(int i) {

        // Items dated A, A, B in that order get ids 1001, 1001 and 1002; consecutive rows with
        // equal ids share one header.
        long id = findIdByKey(this.filteredItems.get(i).getDos());

        // first item with this date: register a new header id for it
        if (id == -1) {

            this.nextId++;
            HeaderItem headerItem = new HeaderItem();
            headerItem.setLabel(this.filteredItems.get(i).getDos());
            headerItem.setId(this.nextId);
            this.idEntries.add(headerItem);

            id = this.nextId;
        }
        return id;
    }

    @Override
    public View getHeaderView(final int i, View view, ViewGroup parent) {

        HeaderViewHolder holder;
        if (view == null) {
            holder = new HeaderViewHolder();
            view = this.inflater.inflate(R.layout.dy_header, parent, false);
            holder.headerLabelView = (TextView) view.findViewById(R.id.countryName);
            // The theme colour is applied only when the header view is first inflated; recycled
            // headers keep it.
            holder.headerLabelView.setBackgroundColor(this.context.getResources().getColor(R.color.theme_color));
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }

        // Header text is read from the item at i, the same label getHeaderId used for that row.
        holder.headerLabelView.setText(this.filteredItems.get(i).getDos());

        return view;
    }


    /**
     * Scans idEntries in order and returns -1 when no label matches, which getHeaderId treats as a
     * new date.
     */
    private long findIdByKey(String key) {

        for (int i = 0; i < this.idEntries.size(); i++) {

            if (this.idEntries.get(i).getLabel().equals(key))
                return this.idEntries.get(i).getId();
        }
        return -1;
    }


    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Object getItem(int i) {
        return filteredItems.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ScheduleViewHolder holder;
        ScheduleListResponse.ScheduleItem item = filteredItems.get(i);
        if (view == null) {
            holder = new ScheduleViewHolder();
            view = inflater.inflate(R.layout.dy_item_schedule, viewGroup, false);
            holder.cpAddressIconView = view.findViewById(R.id.tv_cp_address_icon);
            holder.titleView = view.findViewById(R.id.tv_cust_title);
            holder.iconView = view.findViewById(R.id.img_schedule_icon);
            holder.nameView = view.findViewById(R.id.tv_cp_name);
            holder.numberView = view.findViewById(R.id.tv_cp_number);
            holder.addressView = view.findViewById(R.id.tv_cp_address);
            holder.arrowView = view.findViewById(R.id.arrow_img);

            // The icon fonts are set only on fresh inflation; recycled rows already carry them.
            ImageUtils.setFontAwesomeTypeface((TextView) view.findViewById(R.id.tv_cp_name_icon), context);
            ImageUtils.setFontAwesomeTypeface((TextView) view.findViewById(R.id.tv_cp_number_icon), context);
            ImageUtils.setFontAwesomeTypeface(holder.cpAddressIconView, context);

            view.setTag(holder);
        } else {
            holder = (ScheduleViewHolder) view.getTag();
        }

        holder.titleView.setText(item.getName());

        holder.nameView.setText(item.getContactPerson());
        holder.numberView.setText(item.getCpNumber());
        holder.addressView.setText(item.getAddress());

        // Only the two schedule sources, compared ignoring case, make rows clickable; a new
        // listener each bind captures the item now at this position.
        if(source.equalsIgnoreCase("SOURCE_SCHEDULE") || source.equalsIgnoreCase("SOURCE_USER_SCHEDULE")){
            view.setOnClickListener(new ScheduleItemClickListener(this,item));
        }

        return view;
    }

    class ScheduleViewHolder {
        TextView titleView;
        public ImageView iconView;
        TextView nameView;
        TextView numberView;
        TextView addressView;
        TextView cpAddressIconView;
        ImageView arrowView;
    }

    class HeaderViewHolder {
        TextView headerLabelView;

    }

    /**
     * Rebuilds filteredItems from allItems, keeping items whose name contains the key ignoring
     * case; key "Ram" keeps a name like "Ramesh Stores", and an empty key restores every item.
     */
    public void applyFilter(String key) {
        String filterString = key.toLowerCase();
        filteredItems.clear();
        if (filterString.isEmpty()) {
            filteredItems.addAll(allItems);
        } else {
            for (ScheduleListResponse.ScheduleItem value : allItems) {
                if (value.getName().toLowerCase().contains(filterString)) {
                    filteredItems.add(value);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return null;
    }

}
