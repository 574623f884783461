/*
 * Screen that shows one product row taken from the launching intent: its image, its description
 * text and, when the row has a video link, a play button, with enquiry and order menus. readExtras
 * takes the ReportRow, and findViews inflates the detail layout into the tab container.
 * bindListeners wires the three click listeners, and initData fills the views from the row.
 */
package com.renvevel.aitracker.feature.activity.offline;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aitracker.renvevel.com.aitracker.R;

import com.renvevel.aitracker.feature.activity.BaseDrawerActivity;
import com.renvevel.aitracker.image.ImageUtils;
import com.renvevel.aitracker.model.ReportRow;

public class ProductDetailActivity extends BaseDrawerActivity {

    private TextView enquiryIcon, enquiryText;
    private ImageView machineImage;
    private TextView machineDetailText, videoThumb;
    private LinearLayout enquiryMenu,orderMenu;
    private ProgressBar progressBar;
    private RelativeLayout detailView;
    LinearLayout tabContainer;
    /**
     * Stays null until readExtras runs. The enquiry and video listeners read it through this
     * package-private field.
     */
    ReportRow product = null;

    @Override
    public void bindListeners() {
        // These views are assigned only in findViews, so findViews must have run before bindListeners or
        // these calls hit null fields.
        enquiryMenu.setOnClickListener(new ProductDetailEnquiryClickListener(ProductDetailActivity.this));
        orderMenu.setOnClickListener(new ProductDetailOrderClickListener(ProductDetailActivity.this));
        videoThumb.setOnClickListener(new ProductDetailVideoClickListener(ProductDetailActivity.this));
    }

    @Override
    public void bindObservers() {
    }

    @Override
    public void initData() {
        super.initData();
        // product must be non-null here; it is assigned only in readExtras, and stays null when the
        // intent has no "product" extra.
        ImageUtils.loadImageFromUrl(this, machineImage, product.getColumn5(), progressBar, R.drawable.defalut_product, R.drawable.no_image_available);
        machineDetailText.setText(product.getColumn4());
        // A link counts only when it is non-null, non-empty and not the text null in any letter
        // case. For example, "NULL" hides the button just as an empty string does.
        if(product.getColumn7()!=null && !product.getColumn7().isEmpty() && !product.getColumn7().equalsIgnoreCase("null")) {
            videoThumb.setVisibility(View.VISIBLE);
        }else{
            videoThumb.setVisibility(View.GONE);
        }
    }


    @Override
    public void readExtras() {

        Intent intent = getIntent();
        if (intent != null) {
            product = (ReportRow) intent.getSerializableExtra("product");
        }
    }

    @Override
    public void findViews() {
        tabContainer = findViewById(R.id.rl_tab_container);
        // Clears the container first so only the inflated detail view is left in it, even if
        // findViews runs more than once.
        tabContainer.removeAllViews();
        // Inflated with no parent, then added to the container at the end, once all its children
        // have been found and styled.
        detailView = (RelativeLayout) LayoutInflater.from(ProductDetailActivity.this).inflate(R.layout.dy_product_detail, null);
        progressBar = detailView.findViewById(R.id.progress_product_desc);
        enquiryIcon = detailView.findViewById(R.id.tv_icon_enquiry);
        enquiryText = detailView.findViewById(R.id.tv_enquiry);
        machineImage = detailView.findViewById(R.id.img_machine_detail);
        machineDetailText = detailView.findViewById(R.id.tv_machine_detail);
        enquiryMenu = detailView.findViewById(R.id.menu_enquiry);
        orderMenu = detailView.findViewById(R.id.menu_order);
        videoThumb = detailView.findViewById(R.id.iv_video_thumb);
        ImageUtils.setFontAwesomeTypeface(enquiryIcon, ProductDetailActivity.this);
        ImageUtils.setFontAwesomeTypeface(videoThumb, ProductDetailActivity.this);
        TextView orderIcon = detailView.findViewById(R.id.tv_order_icon);
        ImageUtils.setFontAwesomeTypeface(orderIcon, ProductDetailActivity.this);
        tabContainer.addView(detailView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initActivity, since findViews looks up rl_tab_container
        // in this layout.
        setContentView(R.layout.dy_activity_product_details);
        initActivity(ProductDetailActivity.this, false, false, false, false, false);
    }

}
