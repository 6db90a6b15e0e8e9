package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletor.electrodrumpad.R;

import java.util.ArrayList;

import l1.j_2;
import r0.b_2;

/**
 * One cell per app, with its name and logo. The three lists are index-aligned.
 */
public class AppGridAdapter extends BaseAdapter {
    public final Context context;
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
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.ary_app_item, parent, false);
        ((TextView) cell.findViewById(R.id.tvAppName)).setText(names.get(position));
        b_2 logoRequest = j_2.e.a(context).a(logos.get(position));
        logoRequest.j = R.drawable.ary_logo_128;
        logoRequest.a((ImageView) cell.findViewById(R.id.ivAppLogo));
        return cell;
    }
}
