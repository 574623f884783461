/*
 * Shows attachments as images through a BaseAdapter, each cell holding one ImageView that
 * ImageUtils.loadImage fills from the attachment's path.
 */
package com.renvevel.aitracker.adapters.lists;

import aitracker.renvevel.com.aitracker.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvevel.aitracker.model.Attachment;
import com.renvevel.aitracker.image.ImageUtils;

import java.util.ArrayList;

public class AttachmentAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Attachment> attachments;

    /**
     * The list must be non-null, since getCount reads its size directly; the inflater is fetched
     * once here from the given context.
     */
    public AttachmentAdapter(Context context, ArrayList<Attachment> attachments) {
        this.context = context;
        this.attachments = attachments;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.attachments.size();
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View cell, ViewGroup parent) {
        AttachmentViewHolder holder;
        // A new cell is inflated and tagged with its holder, and a recycled one yields that holder
        // back, so findViewById runs once per cell.
        if (cell == null) {
            cell = inflater.inflate(R.layout.dy_item_image_attachment, null);
            holder = new AttachmentViewHolder();
            holder.image = (ImageView) cell.findViewById(R.id.img_attachment);
            cell.setTag(holder);
        } else {
            holder = (AttachmentViewHolder) cell.getTag();
        }

        Attachment attachment = attachments.get(index);
        // Runs on every getView, so a recycled cell's image is reloaded for its new attachment.
        ImageUtils.loadImage(context, holder.image, attachment.getPath(), null, -1, -1, true);
        return cell;
    }

    private class AttachmentViewHolder {
        ImageView image;
    }
}
