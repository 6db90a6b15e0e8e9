/*
 * Stand-in for the image loader's entry point. It hands on to Picasso 2.5.2:
 * j_2.e.a(context).a(url) gives a request (r0.b_2) for the image at url.
 */
package l1;

import android.content.Context;

import com.squareup.picasso.Picasso;

import r0.b_2;

public class j_2 {
	public static final j_2 e = new j_2(null);

	public final Context context;

	public j_2(Context context) {
		this.context = context;
	}

	public j_2 a(Context context) {
		return new j_2(context);
	}

	public b_2 a(String url) {
		return new b_2(Picasso.with(context), url);
	}
}
