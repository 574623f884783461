/*
 * Lists employee status rows, each with a photo, name, last-seen text, a schedule icon and a date
 * field. Taps on the route area, schedule icon and date icon go to separate listener classes given
 * the holder and this adapter, and the position tags set in onBindViewHolder tell them which
 * employee was hit. The holder's showDatePicker opens a date dialog seeded with today and stores
 * that date in the adapter's picked fields. The context field is set in onCreateViewHolder and
 * used by the holder and the image loader.
 */
package com.renvevel.aitracker.adapters.lists;

import aitracker.renvevel.com.aitracker.R;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvevel.aitracker.api.model.UserStatusListResponse;
import com.renvevel.aitracker.image.DateUtils;
import com.renvevel.aitracker.image.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import com.crashlytics.android.Crashlytics;

public class EmployeeAdapter extends RecyclerView.Adapter<EmployeeAdapter.EmployeeViewHolder> implements Filterable {

    Context context;
    /**
     * Replaced by setItems without notifying the adapter, so the caller has to trigger the redraw.
     */
    ArrayList<UserStatusListResponse.UserStatusItem> employees;
    ItemCallback listener;
    int selectedIndex;
    /**
     * Year, month and day last loaded into the date dialog; the month is zero-based as in
     * Calendar, so March is 2.
     */
    private int pickedYear;
    private int pickedMonth;
    private int pickedDay;

    public EmployeeAdapter(ItemCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (employees != null) return employees.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(EmployeeViewHolder holder, int position) {
        UserStatusListResponse.UserStatusItem item = employees.get(position);
        try {
            // Both ids must be non-null for anything to bind. The photo, name, icons and tags are
            // bound whether or not the employee has a location yet (an empty getLangId), so a
            // recycled holder never keeps the previous employee's. The date is set whenever both
            // ids are non-null.
            if (item.getLangId() != null && item.getLatId() != null) {
                ImageUtils.loadImageFromUrl(context, holder.photo, item.getPhoto(), holder.progressBar,
                        R.drawable.user, -1);
                holder.lastSeen.setText(item.getLastSeen());
                holder.userName.setText(item.getUsername());

                // Only a whole number above 0 shows the icon; other text hides it.
                if (item.getSchFlg() != null && item.getSchFlg().matches("\\d+") && Integer.parseInt(item.getSchFlg()) > 0)
                    holder.scheduleIcon.setVisibility(View.VISIBLE);
                else
                    holder.scheduleIcon.setVisibility(View.GONE);


                // The listeners read these position tags, rewritten on each bind so a recycled row
                // points at its new employee.
                holder.routeClick.setTag(Integer.valueOf(position));
                holder.scheduleIcon.setTag(Integer.valueOf(position));
                holder.fromDateIcon.setTag(Integer.valueOf(position));

                // Overwritten on every bind with today's date in the dd-MM-yyyy pattern, so text
                // placed here earlier does not survive rebinding.
                holder.fromDate.setText(DateUtils.formatNow("dd-MM-yyyy"));
            }
        }catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }


    }

    public void setItems(ArrayList<UserStatusListResponse.UserStatusItem> employees) {
        this.employees = employees;
    }

    @Override
    public EmployeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set before the holder is built, because its constructor applies the icon typeface with
        // this context.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.dy_item_employee, parent, false);
        return new EmployeeViewHolder(v);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class EmployeeViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout routeClick;
        private CircleImageView photo;
        private TextView userName;
        private TextView lastSeen;
        private TextView scheduleIcon;
        private TextView fromDateIcon;
        TextView fromDate;

        private ProgressBar progressBar;

        public EmployeeViewHolder(View itemView) {
            super(itemView);

            routeClick = (LinearLayout) itemView.findViewById(R.id.ll_route_click);
            photo = (CircleImageView) itemView.findViewById(R.id.img_product);
            userName = (TextView) itemView.findViewById(R.id.tv_product_name);
            lastSeen = (TextView) itemView.findViewById(R.id.tv_last_seen);
            scheduleIcon = (TextView) itemView.findViewById(R.id.iv_schedule);
            fromDateIcon = (TextView) itemView.findViewById(R.id.tv_from_date_icon);
            fromDate = (TextView) itemView.findViewById(R.id.tv_from_date);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);


            ImageUtils.setFontAwesomeTypeface(scheduleIcon,context);
            ImageUtils.setFontAwesomeTypeface(fromDateIcon,context);

            routeClick.setOnClickListener(new EmployeeRouteClickListener(this, EmployeeAdapter.this));
            scheduleIcon.setOnClickListener(new EmployeeScheduleClickListener(this, EmployeeAdapter.this));
            fromDateIcon.setOnClickListener(new FromDateClickListener(this, EmployeeAdapter.this));
        }

        /**
         * Loads today's date into the adapter fields, then opens the dialog on it; DateSetListener
         * gets this holder to handle the chosen date.
         */
        final void showDatePicker(int pos) {
            Calendar today = Calendar.getInstance();
            pickedYear = today.get(Calendar.YEAR);
            pickedMonth = today.get(Calendar.MONTH);
            pickedDay = today.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog =  new DatePickerDialog(context, new DateSetListener(this), pickedYear, pickedMonth, pickedDay);
            dialog.show();
        }
    }

    /**
     * Receives a user id string; the adapter only keeps the instance passed to its constructor.
     */
    public interface ItemCallback {
        void onSelected(String userId);
    }
}
