/*
 * Shows certificate images from a resume, one ImageView per certificate path, loading each with
 * Glide into a row from the certificate image item layout.
 */
package com.mivator.labor.labor.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivator.labor.R;
import com.velravex.labor.net.bean.PersonResumeInfo;

import java.util.List;

public class CertificateImageAdapter extends RecyclerView.Adapter<CertificateImageAdapter.MyViewHolder> {

    private Context mContext;

    private List<PersonResumeInfo.CertificatePath> data;

    public CertificateImageAdapter(Context mContext, List<PersonResumeInfo.CertificatePath> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public CertificateImageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.certificate_image_item, parent, false);
        return new CertificateImageAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CertificateImageAdapter.MyViewHolder holder, int position) {
        // The full address is the photoHead string resource followed by the entry's path, so a
        // path of "a.jpg" is loaded from photoHead + "a.jpg". If loading fails, Glide shows the
        // default head image instead.
        Glide.with(mContext).load(mContext.getResources().getString(R.string.photoHead) + data.get(position).getPath())
                .error(R.mipmap.default_head).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor, which the adapter holds by
        // reference.
        return data.size();
    }

    /**
     * Holds only the image view, found once per created row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.certificate_image);
        }
    }
}
