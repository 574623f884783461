/*
 * Wraps an inflated bottom bar: the constructor looks up each menu item, sets the icon font, shows
 * or hides each item from a MenuPermissions object, and then attaches one click listener per item.
 * The listener classes in this package each launch a screen through ScreenLauncher. Views are
 * bound before listeners are set, because setClickListeners uses the fields that bindViews fills.
 * If listener setup fails, the error is logged and the remaining items get no listener.
 */
package com.renvevel.aitracker.fv_pkg.custom_widgets;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.MenuPermissions;
import com.crashlytics.android.Crashlytics;

/**
 * Custom bottom menu view
 */
public class BottomMenu {

    /**
     * Root view passed in; bindViews searches it for the bar and for every item and icon.
     */
    private LinearLayout menuBar;
    /**
     * Taken from menuBar, so the font asset and the views share that view's context.
     */
    private Context context;
    /**
     * Read only in bindViews, where each is-flag decides whether its item is VISIBLE or GONE.
     */
    private MenuPermissions permissions;

    /**
     * Item containers filled by bindViews and shown or hidden from permissions; a missing view id
     * leaves a field null, and the later calls on it throw.
     */
    private LinearLayout homeMenu;
    private LinearLayout serviceMenu;
    private LinearLayout ticketMenu;
    private LinearLayout enquiryMenu;
    private LinearLayout orderMenu;
    private LinearLayout customerListMenu;
    private LinearLayout productListMenu;
    private LinearLayout profileMenu;
    private LinearLayout addCustomerMenu;
    private LinearLayout chatMenu;
    private LinearLayout scheduleMenu;

    /**
     * Passed as the third LinearLayout.LayoutParams argument, which is a layout weight, not a
     * Gravity constant.
     */
    private int menuGravity;


    /**
     * All binding and listener setup runs here, so menuBar must already contain the bar layout and
     * permissions must be non-null, because bindViews calls it once for each item.
     */
    public BottomMenu(LinearLayout menuBar, MenuPermissions permissions, int gravity)
    {
        this.menuBar= menuBar;
        this.permissions= permissions;
        context= menuBar.getContext();
        this.menuGravity = gravity;
        initialize();
    }

    /**
     * Binding runs outside the try, so a missing view or a permissions error still reaches the
     * caller; only listener setup is caught.
     */
    private void initialize() {

        bindViews(menuBar);
        // Listener failures are reported and swallowed so the screen still opens.
        try {
            setClickListeners();
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

    }

    /**
     * Loads the font from assets on each call, sets it on the ten icon labels, sizes the bar and
     * sets the visibility of each item.
     */
    private void bindViews(View view)
    {
        // Icons are Font Awesome glyphs.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_bar);

        // Width MATCH_PARENT, height WRAP_CONTENT, weight menuGravity; the weight only has an
        // effect when the bar's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, menuGravity);
        linearLayout.setLayoutParams(layoutParams);

        homeMenu = (LinearLayout) view.findViewById(R.id.menu_home);
        serviceMenu = (LinearLayout) view.findViewById(R.id.menu_service);
        ticketMenu = (LinearLayout) view.findViewById(R.id.menu_ticket);
        profileMenu = (LinearLayout) view.findViewById(R.id.menu_profile);
        enquiryMenu = (LinearLayout) view.findViewById(R.id.menu_enquiry);
        orderMenu = (LinearLayout) view.findViewById(R.id.menu_order);
        scheduleMenu = (LinearLayout) view.findViewById(R.id.menu_schedule);
        addCustomerMenu = (LinearLayout) view.findViewById(R.id.menu_add_customer);
        customerListMenu = (LinearLayout) view.findViewById(R.id.menu_cust_list);
        productListMenu = (LinearLayout) view.findViewById(R.id.menu_prd_list);
        chatMenu = (LinearLayout) view.findViewById(R.id.menu_chat);

        // No icon label is looked up for chat, so only ten labels get the font.
        TextView lbl_home = (TextView) view.findViewById(R.id.icon_home);
        TextView lbl_service = (TextView) view.findViewById(R.id.icon_service);
        TextView lbl_ticket = (TextView) view.findViewById(R.id.icon_ticket);
        TextView lbl_profile = (TextView) view.findViewById(R.id.icon_profile);
        TextView lbl_enquiry = (TextView) view.findViewById(R.id.icon_enquiry);
        TextView lbl_order = (TextView) view.findViewById(R.id.icon_order);
        TextView lbl_schedule = (TextView) view.findViewById(R.id.icon_schedule);
        TextView lbl_add_customer = (TextView) view.findViewById(R.id.icon_add_customer);
        TextView lbl_customer_list = (TextView) view.findViewById(R.id.icon_cust_list);
        TextView lbl_product_list = (TextView) view.findViewById(R.id.icon_prd_list);

        lbl_home.setTypeface(font);
        lbl_service.setTypeface(font);
        lbl_ticket.setTypeface(font);
        lbl_profile.setTypeface(font);
        lbl_enquiry.setTypeface(font);
        lbl_order.setTypeface(font);
        lbl_schedule.setTypeface(font);
        lbl_add_customer.setTypeface(font);
        lbl_customer_list.setTypeface(font);
        lbl_product_list.setTypeface(font);


        // Each item follows its own flag: true shows it, and false uses GONE, so hidden items take
        // up no space in the bar.
        if (permissions.isHomeMenu())
            homeMenu.setVisibility(View.VISIBLE);
        else
            homeMenu.setVisibility(View.GONE);

        if (permissions.isServiceMenu())
            serviceMenu.setVisibility(View.VISIBLE);
        else
            serviceMenu.setVisibility(View.GONE);

        if (permissions.isTicketMenu())
            ticketMenu.setVisibility(View.VISIBLE);
        else
            ticketMenu.setVisibility(View.GONE);

        // When this flag is false, the else branch reads item 0 of the AppState items, so that
        // collection must not be empty.
        if (permissions.isCustomerListMenu())
            customerListMenu.setVisibility(View.VISIBLE);
        else
        {
            // role check result is not used; the item is hidden for every role
            AppState.getInstance().getItems().get(0).getRoleId().equals(String.valueOf(8));
            customerListMenu.setVisibility(View.GONE);
        }

        // The same item-0 read happens here when the add-customer flag is false.
        if (permissions.isAddCustomerMenu())
            addCustomerMenu.setVisibility(View.VISIBLE);
        else
        {
            // role check result is not used; the item is hidden for every role
            AppState.getInstance().getItems().get(0).getRoleId().equals(String.valueOf(8));
            addCustomerMenu.setVisibility(View.GONE);
        }

        if (permissions.isProductListMenu())
            productListMenu.setVisibility(View.VISIBLE);
        else
            productListMenu.setVisibility(View.GONE);

        if (permissions.isEnquiryMenu())
            enquiryMenu.setVisibility(View.VISIBLE);
        else
            enquiryMenu.setVisibility(View.GONE);

        if (permissions.isProfileMenu())
            profileMenu.setVisibility(View.VISIBLE);
        else
            profileMenu.setVisibility(View.GONE);

        if (permissions.isOrderMenu())
            orderMenu.setVisibility(View.VISIBLE);
        else
            orderMenu.setVisibility(View.GONE);

        // Chat is shown or hidden like the other items, but setClickListeners attaches no listener
        // to it.
        if (permissions.isChatMenu())
            chatMenu.setVisibility(View.VISIBLE);
        else
            chatMenu.setVisibility(View.GONE);

        if (permissions.isScheduleMenu())
            scheduleMenu.setVisibility(View.VISIBLE);
        else
            scheduleMenu.setVisibility(View.GONE);
    }

    /**
     * Ticket and enquiry reuse the service destination, and customer list opens the
     * schedule-source compute screen.
     */
    private void setClickListeners() {

        // Each item gets a new listener holding this menu; an exception from any line here stops
        // the later items from getting one, because initialize catches once around the whole
        // method.
        homeMenu.setOnClickListener(new HomeClickListener(this));
        profileMenu.setOnClickListener(new ProfileClickListener(this));
        serviceMenu.setOnClickListener(new ServiceComputeClickListener(this));
        ticketMenu.setOnClickListener(new TicketClickListener(this));
        enquiryMenu.setOnClickListener(new EnquiryClickListener(this));
        // The order item's target depends on the role id at click time, not at setup.
        orderMenu.setOnClickListener(new OrderOrServiceClickListener(this));

        // Customer list opens ComputeActivity02 with screen_type 3 and action CALL_FROM_BASE;
        // product list opens it with SOURCE_BASE and screen_type 2.
        customerListMenu.setOnClickListener(new ScheduleComputeClickListener(this));
        productListMenu.setOnClickListener(new BaseComputeClickListener(this));
        scheduleMenu.setOnClickListener(new ScheduleClickListener(this));
        // Add customer opens CustomViewActivity with screen_id 5.
        addCustomerMenu.setOnClickListener(new CustomViewClickListener(this));
    }
}
