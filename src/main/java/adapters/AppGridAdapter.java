/*
 * Builds one grid cell per entry of three parallel lists. The links list gives the count and the
 * item data, and names and logos are read at the same position. getView reuses a recycled cell
 * when one is offered and writes the name into it. It then asks Picasso to load the logo into the
 * cell's image, showing the placeholder until the logo arrives.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.telletor.electrodrumpad.R;

import java.util.ArrayList;

/**
 * One cell per app, with its name and logo. The three lists are index-aligned.
 */
public class AppGridAdapter extends BaseAdapter {
    public final Context context;
    /**
     * links sets getCount, so names and logos need at least as many entries as links, or getView
     * throws IndexOutOfBoundsException.
     */
    public final ArrayList<String> links;
    public final ArrayList<String> logos;
    public final ArrayList<String> names;

    public AppGridAdapter(Context context, ArrayList<String> links, ArrayList<String> logos,
            ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.logos = logos;
        this.names = names;
    }

    @Override
    public int getCount() {
        return links.size();
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView still shows its old name and logo until both are overwritten
        // below. Inflating with the parent but attach set to false gives the cell the parent's
        // layout params without adding it to the parent.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.ary_app_item, parent, false);
        ((TextView) cell.findViewById(R.id.tvAppName)).setText(names.get(position));
        // An empty logo url keeps the placeholder; Picasso takes null, not "", for no image.
        String logo = logos.get(position);
        RequestCreator logoRequest = Picasso.with(context).load(TextUtils.isEmpty(logo) ? null : logo);
        logoRequest.placeholder(R.drawable.ary_logo_128);
        logoRequest.into((ImageView) cell.findViewById(R.id.ivAppLogo));
        return cell;
    }
}
