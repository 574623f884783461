/*
 * Turns a flat list of order lines into one record per order id, with each line's amount and each
 * order's item count and total, and publishes the records through orderGroupData.
 * requestOrderSummary sends the order fetch with an OrderCallback that receives this view model.
 * groupOrders is package-private, so only code in this package can feed it. calculateAmount does
 * the rate times quantity arithmetic for each line, and sumAmount uses it for each order's total.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.renvevel.aitracker.FieldViewApplication;
import com.renvevel.aitracker.image.ApiClient;
import com.renvevel.aitracker.image.ApiService;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.OrderRecord;
import com.renvevel.aitracker.model.TripletInfo;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.api.model.CustomerRequest;
import com.renvevel.aitracker.api.model.OrderListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/*
* View model for order related API requests.
* */

public class OrderVM extends ViewModel
{
    /**
     * Each groupOrders call replaces this with the new record list, the same object it publishes
     * to orderGroupData.
     */
    ArrayList<OrderRecord> orderList = new ArrayList<>();
    MutableLiveData<TripletInfo> responseData = new MutableLiveData<>();
    MutableLiveData<ArrayList<OrderRecord>> orderGroupData = new MutableLiveData<>();

    /*
    * Groups the given order items by order id, stores the groups in orderList and publishes them to orderGroupData
    * */
    final void groupOrders(ArrayList<OrderListResponse.OrderItem> list)
    {
        // Keyed by order id, so lines that share an id join one record even when far apart in the
        // list. A null id is a valid HashMap key, so all lines without an id form one record.
        HashMap<String, OrderRecord> orderMap = new HashMap<>();
        System.out.print(orderMap.toString());
        // list must be non-null; an empty list publishes an empty record list.
        for (int i = 0; i < list.size(); i++)
        {
            OrderListResponse.OrderItem order = list.get(i);
            // Writes the computed amount back into the caller's item.
            double amount = calculateAmount(order.getRate(), order.getQty());
            // For rate "12.5" and qty "4" the item gets amount "50.0".
            order.setAmount(String.valueOf(amount));
            if (orderMap.containsKey(order.getOrderId()))
            {
                ArrayList<OrderListResponse.OrderItem> orders =  orderMap.get(order.getOrderId()).getItems();
                orders.add(order);
            }
            else
            {
                // The first line of an order sets the record's distributor and transaction date,
                // and later lines with that id only add items, even if those fields differ.
                // getItems must return a mutable non-null list.
                OrderRecord record = new OrderRecord();
                record.setDistributor(order.getDistributor());
                record.setOrderId(order.getOrderId());
                record.setTxnDate(order.getTxnDate());
                record.getItems().add(order);
                orderMap.put(order.getOrderId(), record);
            }
        }

        ArrayList<OrderRecord> orderList = new ArrayList<>();
        Set<String> keySet = orderMap.keySet();
        // HashMap iteration order is not defined, so records need not follow the order in which
        // ids first appeared.
        for (String key : keySet)
        {
            OrderRecord orderData = orderMap.get(key);
            // For lines with ids A, A, B the two records get totalItems "2" and "1".
            orderData.setTotalItems(String.valueOf(orderData.getItems().size()));
            orderData.setTotalAmount(sumAmount(orderData.getItems()));
            orderList.add(orderData);
        }
        this.orderList = orderList;
        // setValue must run on the main thread.
        orderGroupData.setValue(orderList);
    }

    /**
     * Null or blank rate or qty gives 0.0.
     */
    public double calculateAmount(String rate, String qty)
    {
        double amount = 0.0;
        // A non-numeric rate or qty such as "abc" makes parseDouble throw NumberFormatException.
        // It is not caught here, so it also ends groupOrders.
        if (rate != null && !rate.trim().isEmpty() && qty != null && !qty.trim().isEmpty())
        {
            double rates = Double.parseDouble(rate);
            double qtys = Double.parseDouble(qty);
            amount = rates * qtys;
        }
        return amount;
    }

    /*
    * Sums rate times quantity over the given items
    * */
    public String sumAmount(ArrayList<OrderListResponse.OrderItem> list)
    {
        if (list != null)
        {
            double amount = 0;
            for (int i = 0; i < list.size(); i++)
            {
                OrderListResponse.OrderItem order = list.get(i);
                amount += calculateAmount(order.getRate(), order.getQty());
            }
            return String.valueOf(amount);
        }
        return String.valueOf(0);
    }

    public MutableLiveData<TripletInfo> getResponseData() {
        return responseData;
    }

    public MutableLiveData<ArrayList<OrderRecord>> getOrderGroupData()
    {
        return orderGroupData;
    }

    public void requestOrderSummary()
    {
        FieldViewApplication.getInstance().getApplicationContext();
        ArrayList<UserProfile> profiles = AppState.getInstance().getItems();

        if (profiles != null && profiles.size() > 0)
        {
            // Unlike the other requests here, this one sets no app id and no location, and the
            // customer id is the user's own enterprise id.
            CustomerRequest customerRequest = new CustomerRequest();
            customerRequest.setReqId(String.valueOf(20180120));
            customerRequest.setCoId(String.valueOf(profiles.get(0).getCompanyId()));
            customerRequest.setUserId(String.valueOf(profiles.get(0).getEnterpriseId()));
            customerRequest.setCustId(String.valueOf(profiles.get(0).getEnterpriseId()));

            ApiService service = ApiClient.getService();

            if (service != null) {
                service.fetchOrders(customerRequest).enqueue(new OrderCallback(this, customerRequest));
            }
        }
    }
}
