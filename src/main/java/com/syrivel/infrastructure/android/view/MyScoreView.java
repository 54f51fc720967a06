/*
 * Deprecated widget that shows the logged-in user's points and avatar from a local SQL query and
 * fills in the rank from a remote call. The constructor inflates the layout into itself and reads
 * a background colour and an SQL string from its XML node. It then binds the first result row,
 * loads the avatar through Glide and enqueues the rank request. register() stores the container
 * and subscribes to the event bus, and the destroy event for that same container unsubscribes it.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalDestroyEvent;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.features.myrank.data.remote.MyRankServices;
import com.syrivel.features.myrank.data.remote.response.MyRankResponse;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.presentation.utils.ColorParser;
import com.squareup.otto.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

@kotlin.Deprecated(message = "com.syrivel.features.myrank.presentation")
public class MyScoreView extends LinearLayout implements IView<View> {

   /**
    * Container passed to register(); onLocalDestroyEvent compares against it by reference.
    */
   private ViewGroup viewGroup;

   public MyScoreView(Context context, XMLNode root) {

      super(context);

      LayoutInflater inflater = LayoutInflater.from(context);
      // Inflating with this as root attaches the layout's views to this LinearLayout, so the
      // findViewById calls below find them.
      inflater.inflate(R.layout.widget_myscore, this);

      String backgroundColor = root.getAttribute("backgroundColor");

      // The query text comes from the single child node tagged sql.
      String sql = root.getUniqueChildNodesByTag("sql").getContent();

      findViewById(R.id.myscore_view).setBackground(new ColorDrawable(ColorParser.parseColor(backgroundColor)));

      final TextView rank_label = (TextView) findViewById(R.id.myscore_rank_label);
      final TextView myscore_rank_value = (TextView) findViewById(R.id.myscore_rank_value);
      final TextView points_label = (TextView) findViewById(R.id.myscore_points_label);
      TextView points_value = (TextView) findViewById(R.id.myscore_points_value);
      final ImageView rank_image = (ImageView) findViewById(R.id.myscore_image);

      Cursor cürsor = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(sql).execForCursor();

      // With no row, the labels keep their layout text and no rank request is sent.
      if (cürsor != null && cürsor.moveToFirst()) {

         String path = cürsor.getString(cürsor.getColumnIndex("path"));
         String file_resource_full_path = cürsor.getString(cürsor.getColumnIndex("file_resource_full_path"));
         String points = cürsor.getString(cürsor.getColumnIndex("points"));
         String rank_label_s = cürsor.getString(cürsor.getColumnIndex("rank_label"));
         String points_label_s = cürsor.getString(cürsor.getColumnIndex("points_label"));

         rank_label.setText(rank_label_s);
         points_label.setText(points_label_s);
         points_value.setText(points);

         // An empty path means no avatar file, so the placeholder is shown cropped to a circle.
         if (TextUtils.isEmpty(path)) {

            Glide.
                    with(context).
                    load(R.drawable.user_pic_placeholder).
                    apply(new RequestOptions().circleCrop()).
                    into(rank_image);

         } else {

            String server = CurrentEditionQueryFactory.INSTANCE.resolveShowParametersSync().getResourceUrl();
            // The parts are joined with no separator added: server "s/", folder "f/" and path
            // "a.png" give "s/f/a.png".
            final String url = server + file_resource_full_path + path;

            Glide.
                    with(context).load(url).
                    apply(new RequestOptions().
                            circleCrop().
                            placeholder(R.drawable.user_pic_placeholder).
                            error(R.drawable.user_pic_placeholder)).
                    into(rank_image);
         }


         // Asks for the rank of the logged-in user in this show; enqueue runs it asynchronously
         // and Retrofit delivers the callback on the Android main thread, so the TextView can be
         // set directly.
         Call<MyRankResponse> call = MyRankServices.INSTANCE.getApi().userRank(context.getString(R.string.show_code), UserLocalDataSource.INSTANCE.getLoggedUserId());
         call.enqueue(new Callback<MyRankResponse>() {
            @Override
            public void onResponse(Call<MyRankResponse> call, Response<MyRankResponse> response) {
               // A missing body or result throws here and is only logged, leaving the rank text
               // unchanged.
               try {
                  boolean success = response.body().getResult().equalsIgnoreCase("success");
                  String rank = response.body().getUserRank();
                  // The rank is shown only when the result is "success" in any letter case and the
                  // rank is not empty.
                  if(success && !TextUtils.isEmpty(rank))
                     myscore_rank_value.setText(rank);

                  if(!success)
                     Timber.d(response.body().getFailureReason());

                  if(TextUtils.isEmpty(rank))
                     Timber.d("rank == null");

               } catch (Exception e){
                  Timber.e(e);
               }
           }

            @Override
            public void onFailure(Call<MyRankResponse> call, Throwable t) {
               Timber.e(t);
            }
         }) ;
      }

      // The cursor is closed whether or not it had a row; the values it held are already in the
      // views.
      if (cürsor != null)
         cürsor.close();
   }


   @Override
   public void addTo(IViewGroup<View> vg) {

      vg.add(this);
   }

   @Override
   public void apply(IViewBehavior<View> beh, XMLNode node) {

      beh.apply(this, node);
   }

   @Override
   public void register(ViewGroup vg) {

      viewGroup = vg;
      // Subscribing lets onLocalDestroyEvent receive destroy events.
      BaseEventBus.register(this);
   }

   @SuppressWarnings("unused")
   @Subscribe
   public void onLocalDestroyEvent(OnLocalDestroyEvent ev) {

      ViewGroup container = ev.getViewGroup();
      // Only the event for the container passed to register() ends the subscription; events for
      // other containers are ignored.
      if (container == viewGroup)
         BaseEventBus.unregister(this);
   }
}
