/*
 * Immutable set of eleven footer flags, fixed at construction and read back through one getter
 * each. The constructor's parameters come in a different order from the field declarations, so the
 * assignments match by name, not position. For example, the fourth argument sets profileMenu,
 * while the fourth declared field is customerListMenu.
 */
package com.renvevel.aitracker.model;

/**
 * Which footer items show. The constructor takes the flags in the order BottomMenu binds the items:
 * home, service, ticket, profile, enquiry, order, schedule, add customer, customer list, product list,
 * chat.
 */
public class MenuPermissions {

    /**
     * Every flag is final, so a change of permissions needs a new instance.
     */
    private final boolean homeMenu;
    private final boolean serviceMenu;
    private final boolean ticketMenu;
    private final boolean customerListMenu;
    private final boolean addCustomerMenu;
    private final boolean productListMenu;
    private final boolean enquiryMenu;
    private final boolean profileMenu;
    private final boolean orderMenu;
    private final boolean chatMenu;
    private final boolean scheduleMenu;

    /**
     * All parameters are booleans, so swapping two arguments still compiles and silently sets the
     * wrong flag. For example, passing true only in eighth place enables addCustomerMenu, not
     * customerListMenu.
     */
    public MenuPermissions(boolean homeMenu, boolean serviceMenu, boolean ticketMenu, boolean profileMenu,
            boolean enquiryMenu, boolean orderMenu, boolean scheduleMenu, boolean addCustomerMenu,
            boolean customerListMenu, boolean productListMenu, boolean chatMenu) {
        this.homeMenu = homeMenu;
        this.serviceMenu = serviceMenu;
        this.ticketMenu = ticketMenu;
        this.customerListMenu = customerListMenu;
        this.addCustomerMenu = addCustomerMenu;
        this.productListMenu = productListMenu;
        this.enquiryMenu = enquiryMenu;
        this.profileMenu = profileMenu;
        this.orderMenu = orderMenu;
        this.chatMenu = chatMenu;
        this.scheduleMenu = scheduleMenu;
    }

    public boolean isHomeMenu() {
        return homeMenu;
    }

    public boolean isServiceMenu() {
        return serviceMenu;
    }

    public boolean isTicketMenu() {
        return ticketMenu;
    }

    public boolean isCustomerListMenu() {
        return customerListMenu;
    }

    public boolean isAddCustomerMenu() {
        return addCustomerMenu;
    }

    public boolean isProductListMenu() {
        return productListMenu;
    }

    public boolean isEnquiryMenu() {
        return enquiryMenu;
    }

    public boolean isProfileMenu() {
        return profileMenu;
    }

    public boolean isOrderMenu() {
        return orderMenu;
    }

    public boolean isChatMenu() {
        return chatMenu;
    }

    public boolean isScheduleMenu() {
        return scheduleMenu;
    }
}
