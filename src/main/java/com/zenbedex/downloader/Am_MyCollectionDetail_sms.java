/*
 * Shows a swipeable full-screen pager over the image file paths passed in the intent, starting at
 * the given index, and offers share, set-as-wallpaper and delete for the page in view. The
 * activity and the pager adapter hold the same list object, so a delete made through the adapter
 * also removes the path from the activity's list. The page-change listener keeps the index pos in
 * step with the page on screen, and every button reads the path at that index. Share, wallpaper
 * and a confirmed delete each add to a global click counter that shows an interstitial on every
 * Nth action. Each page is a zoomable image that Picasso loads from the file, with an inflated
 * overlay layout on top of it.
 */
package com.zenbedex.downloader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenbedex.downloader.example.utilss.Constantss;
import com.zenbedex.downloader.example.utilss.ExtendedViewPager;
import com.zenbedex.downloader.example.utilss.Methods;
import com.zenbedex.downloader.example.utilss.TouchImageView;
import com.github.clans.fab.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class Am_MyCollectionDetail_sms extends AppCompatActivity {

    ExtendedViewPager viewPager;
    CustomPagerAdapter customPagerAdapter;
    /**
     * Absolute image paths; this same list object goes to the adapter, so removals made through
     * the adapter show up here too.
     */
    ArrayList<String> arrayList;
    FloatingActionButton button_set_wallpaper, button_share_image, button_delete;
    View view;
    Toolbar toolbar;
    Methods methods;
    /**
     * Index into arrayList of the page on screen; it starts at the intent's "pos" value and then
     * follows onPageSelected.
     */
    int pos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am_activity_my_collection_detail);

        toolbar = (Toolbar) findViewById(R.id.toolbar_mycollection_details);
        toolbar.setTitle("Image Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extras bundle must carry "pos" and "array"; a missing bundle throws here.
        pos = getIntent().getExtras().getInt("pos");
        arrayList = getIntent().getExtras().getStringArrayList("array");

        button_set_wallpaper = (FloatingActionButton) findViewById(R.id.button_mycoll_setwallpaper);
        button_share_image = (FloatingActionButton) findViewById(R.id.button_mycoll_share_image);
        button_delete = (FloatingActionButton) findViewById(R.id.button_mycoll_delete);
        view = findViewById(R.id.view_mycollection__details);

        methods = new Methods(this);

        viewPager = (ExtendedViewPager) findViewById(R.id.viewpager_extended_mycollection);


        customPagerAdapter = new CustomPagerAdapter(Am_MyCollectionDetail_sms.this, arrayList);

        methods.setView(view);
        viewPager.setAdapter(customPagerAdapter);
        // The adapter is attached just above, so the pager has pages to move to when it jumps to
        // the caller's index.
        viewPager.setCurrentItem(pos, true);
        viewPager.getAdapter().notifyDataSetChanged();


        viewPager.setOffscreenPageLimit(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selection changes move pos; the scroll callbacks are left empty.
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        button_share_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The counter is static, so it counts actions across screens; with an interval of
                // 3, the 3rd, 6th and 9th actions show an ad. The interval is the ad settings'
                // click value parsed as an int.
                Constantss.ad_count = Constantss.ad_count + 1;
                if (Constantss.ad_count % Integer.parseInt(Constantss.adItem.getInter_ads_click()) == 0) {
                    showAd();
                }

                Intent share = new Intent(Intent.ACTION_SEND);
                Uri uri = Uri.parse("file://" + arrayList.get(pos));
                share.setData(uri);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share Via"));
            }
        });


        button_set_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Constantss.ad_count = Constantss.ad_count + 1;
                if (Constantss.ad_count % Integer.parseInt(Constantss.adItem.getInter_ads_click()) == 0) {
                    showAd();
                }

                // Hands the current page's path to the helper that applies it as wallpaper.
                methods.setWallpap(arrayList.get(pos));
            }
        });


        button_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is deleted only after the user confirms; Cancel just closes the dialog
                // and changes nothing.
                new AlertDialog.Builder(Am_MyCollectionDetail_sms.this)
                        .setMessage("Are you sure you want to delete?")
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Constantss.ad_count = Constantss.ad_count + 1;
                                if (Constantss.ad_count % Integer.parseInt(Constantss.adItem.getInter_ads_click()) == 0) {
                                    showAd();
                                }

                                // When a delete succeeds, the pager drops the page. If it was the
                                // last page, the pager shows the one before and onPageSelected
                                // moves pos with it; with no page left the screen closes.
                                File file = new File(arrayList.get(pos));
                                Boolean deleted = file.delete();

                                if (deleted) {
                                    // Removing through the adapter also shrinks arrayList, because
                                    // both refer to the same list, which is why the emptiness
                                    // check below sees the change.
                                    customPagerAdapter.removeItem(pos);
                                    Toast.makeText(Am_MyCollectionDetail_sms.this, "Image Deleted", Toast.LENGTH_SHORT).show();

                                    // Asks the media scanner to look at the deleted path so the
                                    // media store drops its entry; the completion callback does
                                    // nothing.
                                    MediaScannerConnection.scanFile(Am_MyCollectionDetail_sms.this, new String[]{
                                            file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {

                                        }
                                    });
                                    if (arrayList.isEmpty()) {
                                        finish();
                                    }

                                } else {
                                    // On failure the list and the pager stay as they were.
                                    Toast.makeText(Am_MyCollectionDetail_sms.this, "Error deleting", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        }).show();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The ad is loaded through the helper, which receives this activity.
     */
    private void showAd() {
        methods.loadInterAd(this);
    }

    /**
     * Pager adapter over the path list; each page's key object is its own TouchImageView, so
     * isViewFromObject is a plain identity check.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        ArrayList<String> arrayList;

        public CustomPagerAdapter(Context mContext, ArrayList<String> arrayList) {
            this.arrayList = arrayList;
            this.mContext = mContext;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all
            // live pages, so after a removal no page keeps showing a path from its old index.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflated layout is added to the container as well; the image keeps it under the
            // layout's id so that destroyItem removes both.
            View itemView = mLayoutInflater.inflate(R.layout.am_layout_viewpager_sms, container, false);
            TouchImageView singleImageView = new TouchImageView(container.getContext());

            // The plain tag holds the index the page was built for.
            singleImageView.setTag(position);
            singleImageView.setTag(R.id.layout_viewpager, itemView);
            // Picasso decodes the file off the main thread and shows the placeholder until the
            // image is ready.
            Picasso.with(Am_MyCollectionDetail_sms.this).load("file://" + arrayList.get(position)).placeholder(R.drawable.placeholder).into(singleImageView);
            // The image fills the pager, and the overlay is added after it so that it is drawn on
            // top.
            container.addView(singleImageView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            container.addView(itemView);
            return singleImageView;
        }

        public void removeItem(int position) {
            // The position must be inside the list, or ArrayList.remove throws
            // IndexOutOfBoundsException; the notify then rebuilds the pages through POSITION_NONE.
            arrayList.remove(position);
            notifyDataSetChanged();
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Without this second removal, the overlay of a destroyed page would stay in the
            // container.
            container.removeView((View) ((View) object).getTag(R.id.layout_viewpager));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 is read as a Bitmap under the "data" extra and passed to the
        // helper to save; a null intent throws inside the try and the exception is only printed.
        if (requestCode == 1) {
            try {
                Bundle extras = data.getExtras();
                Bitmap bitmap = extras.getParcelable("data");
                methods.saveImage(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
