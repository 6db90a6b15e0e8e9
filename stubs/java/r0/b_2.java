/*
 * Stand-in for the image loader's request. Field j is the placeholder drawable; a(ImageView)
 * shows it at once and hands the load of the url on to Picasso 2.5.2, which replaces it with the
 * image when it arrives. An empty url shows the placeholder only.
 */
package r0;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class b_2 {
	public int j;

	public final Picasso picasso;
	public final String url;

	public b_2(Picasso picasso, String url) {
		this.picasso = picasso;
		this.url = url;
	}

	public void a(ImageView view) {
		RequestCreator request = picasso.load(TextUtils.isEmpty(url) ? null : url);
		if (j != 0) {
			request.placeholder(j);
		}
		request.into(view);
	}
}
