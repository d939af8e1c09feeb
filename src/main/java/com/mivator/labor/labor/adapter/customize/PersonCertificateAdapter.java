/*
 * Shows a list of certificate names, one text row per string, inflating each row from the
 * certificate item layout. The adapter keeps the caller's list by reference, so the row count
 * follows that list's current size.
 */
package com.mivator.labor.labor.adapter.customize;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.labor.R;

import java.util.List;

/**
 * 人员详情的证书列表适配器
 */

public class PersonCertificateAdapter extends RecyclerView.Adapter<PersonCertificateAdapter.MyViewHolder> {

    private Context mContext;

    private List<String> data;

    public PersonCertificateAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public PersonCertificateAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_person_detail_certificate_item, parent, false);
        return new PersonCertificateAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonCertificateAdapter.MyViewHolder holder, int position) {
        // Null and empty strings are skipped, so setText is not called for those positions.
        String certificate = data.get(position);
        if(certificate != null && !"".equals(certificate)) {
            holder.certificateName.setText(certificate);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the certificate_name view once when the row is created, so binding does not repeat
     * the lookup.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView certificateName;

        MyViewHolder(View view) {
            super(view);
            certificateName = view.findViewById(R.id.certificate_name);
        }
    }
}
