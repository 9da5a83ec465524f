/*
 * Binds the language list to rows and reports taps by language code. onBindViewHolder checks the
 * radio button of the row whose code equals mLng, and a tap on a row passes that row's code to the
 * listener. setLng only changes the field, so the rows must be rebound through the adapter's
 * notify calls before the mark moves.
 */
package org.ta.easy.activity.lng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.ta.easy.R;

/**
 * One row a language: flag, name, and a mark on the row whose code is the current one.
 */
public class AdapterLang extends RecyclerView.Adapter<AdapterLang.Holder> {

    public interface OnItemClickListener {
        void onItemClick(String code);
    }

    private final Context mContext;
    private final List<LngClass> mList;
    /**
     * The current language code. Each row's code is compared with it using equals.
     */
    private String mLng;
    private OnItemClickListener mListener;

    public AdapterLang(Context context, List<LngClass> list, String code) {
        mContext = context;
        mList = list;
        mLng = code;
    }

    public void setLng(String code) {
        mLng = code;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_lang, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LngClass lng = mList.get(position);
        holder.flag.setImageResource(lng.getFlag());
        holder.name.setText(lng.getName());
        // Set on every bind because holders are reused, so a recycled row would otherwise keep an
        // old mark.
        holder.check.setChecked(lng.getCode().equals(mLng));
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, taps do nothing.
            if (mListener != null) mListener.onItemClick(lng.getCode());
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView name;
        final RadioButton check;

        Holder(View view) {
            super(view);
            flag = view.findViewById(R.id.flag);
            name = view.findViewById(R.id.name);
            check = view.findViewById(R.id.check);
        }
    }
}
