/*
 * Feeds a StickyListHeaders list from rows stored as string maps keyed "col2" through "col12".
 * Each row's "col12" text is both its section label and the key for its header id: getHeaderId
 * looks the label up in headerIds and, on a miss, records it with the next number. getView binds
 * the other columns into a reused ItemViewHolder, and getHeaderView shows the label in a header
 * cell. Both views draw with the context field, which only getView assigns, taking it from its
 * parent.
 */
package com.renvevel.aitracker.adapter;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvevel.aitracker.callback.ResultCallback;
import com.renvevel.aitracker.model.HeaderItem;
import com.renvevel.aitracker.image.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class GroupedHeaderAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    /**
     * Package-visible and replaced as a whole by setItems; each map is one row and each key a
     * column name.
     */
    ArrayList<HashMap<String,String>> items = new ArrayList<HashMap<String, String>>();
    /**
     * Label-to-id pairs, kept across setItems calls, so a label seen earlier keeps its id after
     * the data changes.
     */
    private ArrayList<HeaderItem> headerIds = new ArrayList<>();
    /**
     * Last id handed out; it is raised before use, so the first label gets 1001 and the next new
     * one 1002.
     */
    private long nextHeaderId = 1000;
    private ResultCallback listener;

    public GroupedHeaderAdapter(ResultCallback listener){
        this.listener = listener;
    }

    /**
     * Linear scan by exact, case-sensitive label match; gives -1 for a null label or one not yet
     * recorded, which getHeaderId reads as new.
     */
    private long findHeaderId(String headerStr) {
        if (headerStr != null) {
            for (int i = 0; i < headerIds.size(); i++) {
                if (headerIds.get(i).getLabel().equals(headerStr))
                    return headerIds.get(i).getId();
            }
        }
        return -1;
    }

    /**
     * Rows with the same col12 text get the same id whatever their position.
     */
    @Override
    public long getHeaderId(int i) {
        long headerId = findHeaderId(items.get(i).get("col12"));
        if (headerId == -1) {
            // first time this section label is seen: give it the next free id
            nextHeaderId++;
            HeaderItem item = new HeaderItem();
            item.setLabel(items.get(i).get("col12"));
            item.setId(nextHeaderId);
            headerIds.add(item);
            return nextHeaderId;
        } else {
            return headerId;
        }
    }

    /**
     * A recycled cell returns its tagged holder; the background color is set once at inflation and
     * only the text changes per call.
     */
    @Override
    public View getHeaderView(int i, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dy_header, parent, false);
            holder.headerLabel = (TextView)convertView.findViewById(R.id.countryName);
            holder.headerLabel.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder)convertView.getTag();
        }

        holder.headerLabel.setText(items.get(i).get("col12"));

        return convertView;
    }

    /**
     * Finds the row's text fields once per inflated cell. Its constructor reads the outer context,
     * so it must be built after getView has set that field.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView address;
        private TextView contactName;
        private TextView phoneNumber;
        private TextView assignee;

        private TextView leadCustomer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_cust_title);
            contactName = (TextView) itemView.findViewById(R.id.tv_cp_name);
            phoneNumber = (TextView) itemView.findViewById(R.id.tv_cp_number);
            address = (TextView) itemView.findViewById(R.id.tv_cp_address);
            assignee = (TextView) itemView.findViewById(R.id.tv_assign_to);
            leadCustomer = (TextView) itemView.findViewById(R.id.tv_lead_cust);

            TextView cpNameIcon = (TextView) itemView.findViewById(R.id.tv_cp_name_icon);
            TextView cpNumberIcon = (TextView) itemView.findViewById(R.id.tv_cp_number_icon);
            TextView cpAddressIcon = (TextView) itemView.findViewById(R.id.tv_cp_address_icon);
            TextView assignToIcon = (TextView) itemView.findViewById(R.id.tv_assign_to_icon);

            ImageUtils.setFontAwesomeTypeface(cpNameIcon,context);
            ImageUtils.setFontAwesomeTypeface(cpNumberIcon,context);
            ImageUtils.setFontAwesomeTypeface(cpAddressIcon,context);
            ImageUtils.setFontAwesomeTypeface(assignToIcon,context);
        }
    }

    class HeaderViewHolder {
        TextView headerLabel;
    }

    public void setItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items != null) return items.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Set before the holder is built, since ItemViewHolder's constructor uses it for the icon
        // typeface.
        context = viewGroup.getContext();
        ItemViewHolder holder;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dy_item_03_layout, null, false);
            holder = new ItemViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ItemViewHolder) view.getTag();
        }

        HashMap<String, String> item = items.get(i);
        holder.title.setText(item.get("col2"));
        holder.address.setText(item.get("col4"));
        holder.contactName.setText(item.get("col5"));
        holder.phoneNumber.setText(item.get("col6"));

        // Shown only for real text: a missing key, null, "" or the word "null" in any case, such
        // as "NULL", hides the field.
        if (item.containsKey("col9") && item.get("col9")!=null && !item.get("col9").isEmpty()
                && !item.get("col9").equalsIgnoreCase("null")) {
            holder.leadCustomer.setVisibility(View.VISIBLE);
            holder.leadCustomer.setText(item.get("col9"));
        } else
            holder.leadCustomer.setVisibility(View.GONE);


        // Keyed on presence alone, so a row whose col10 maps to null still shows the assignee's
        // container.
        if(item.containsKey("col10")) {
            ((View)holder.assignee.getParent()).setVisibility(View.VISIBLE);
            holder.assignee.setText(item.get("col10"));
        } else {
            ((View)holder.assignee.getParent()).setVisibility(View.GONE);
        }

        return view;
    }
}
