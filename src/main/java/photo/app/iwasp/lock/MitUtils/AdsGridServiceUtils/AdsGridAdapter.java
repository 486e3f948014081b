/*
 * Binds promoted-app entries to grid cells, showing each entry's name and its icon loaded from a
 * URL. Recycled cells reuse a holder stored in the view tag, and icons go through the
 * application-wide Volley ImageLoader.
 */
package photo.app.iwasp.lock.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import photo.app.iwasp.lock.LockApplication;
import photo.app.iwasp.lock.R;

public class AdsGridAdapter extends ArrayAdapter<AdsDataGetSet> {

    ArrayList<AdsDataGetSet> data = new ArrayList<AdsDataGetSet>();
    Context context;
    private int layoutResourceId;


    /**
     * The context must be an Activity, because getView casts it to one to get a LayoutInflater.
     */
    public AdsGridAdapter(Context context, int layoutResourceId, ArrayList<AdsDataGetSet> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;
        // A fresh row is inflated and its child views are looked up once; a recycled row gets the
        // holder back from its tag and skips the lookups.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.appIcon = row.findViewById(R.id.appicon);
            holder.txtGridAppName = row.findViewById(R.id.txt_grid_appname);
            // A TextView runs a marquee only while it is selected or focused, so a long name can
            // scroll if the layout asks for marquee ellipsizing.
            holder.txtGridAppName.setSelected(true);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        AdsDataGetSet item = data.get(position);

        ImageLoader appImage = LockApplication.getInstance().getImageLoader();
        // Setting a new URL on a recycled cell makes NetworkImageView drop the earlier image
        // request and load this one through the shared loader.
        holder.appIcon.setImageUrl(item.getApp_icon(),appImage);
        holder.txtGridAppName.setText(item.getApp_name());

        return row;
    }

    private class RecordHolder {
        NetworkImageView appIcon;
        TextView txtGridAppName;
    }
}
