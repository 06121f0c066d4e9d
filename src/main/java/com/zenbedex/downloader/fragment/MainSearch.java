/*
 * Lets the user search the device's videos by title and shows the results inside this same screen.
 * The search text can be typed, picked from the autocomplete drop-down, or chosen from a list of
 * spoken phrases. Each of these paths ends in performSearch, which hides the keyboard and puts a
 * SearchMedia fragment for that text into the searchResultLayout container. Suggestions come from
 * getCursor, which queries the external video store by title as the user types. When the ad flag
 * in Scientixfitch_Const is set, onCreateView also loads an AdMob interstitial that shows itself
 * once loaded; if that load fails, the HeliInitAd loader is tried instead.
 */
package com.zenbedex.downloader.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbedex.downloader.R;
import com.zenbedex.downloader.Scientixfitch_Const;
import com.zenbedex.downloader.adapters.SearchCursorAdapter;
import com.zenbedex.heliinteradlib.HeliAdDialog;
import com.zenbedex.heliinteradlib.HeliInitAd;
import com.zenbedex.heliinteradlib.InterItems;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainSearch extends BaseFragment {
    private ImageView mVoiceButton;
    private AutoCompleteTextView mAutocomplete;
    private SearchCursorAdapter mAutocompleteSearchAdapter;
    /**
     * Holds the voice-result dialog last built in onActivityResult, so the list's item click can
     * close it after starting the search.
     */
    private AlertDialog ad = null;

    private InterstitialAd mInterstitialAd;
    private HeliAdDialog hAdDialog;
    HeliInitAd hAd;
    private boolean isAdLoaded;

    /**
     * Builds a request that also registers the given test-device string, then starts an
     * asynchronous load whose outcome goes to the AdListener set on mInterstitialAd.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void initVoiceSearch(View v) {
        mVoiceButton = (ImageView) v.findViewById(R.id.voiceButton);
        mVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_search));
                // Request code 10 must match the check in onActivityResult, or the recognised
                // phrases are ignored.
                startActivityForResult(intent, 10);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the voice request that the user did not cancel are handled; anything
        // else falls through untouched.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The recogniser can return several candidate phrases, so they are listed for the user
            // to pick one; a null or empty list shows a nothing-found toast instead.
            if (matches != null && matches.size() > 0) {
                FragmentActivity activityNow = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activityNow);
                ListView lv = new ListView(activityNow);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activityNow, android.R.layout.simple_list_item_1, matches);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String text = (String) parent.getItemAtPosition(position);
                        // The box is filled first because performSearch reads its query from
                        // mAutocomplete.
                        mAutocomplete.setText(text);
                        performSearch();
                        ad.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                // The list is attached after create() while the cancel button comes from the
                // builder; keeping the dialog in ad lets the item click above dismiss it.
                ad = builder.create();
                ad.setView(lv);
                ad.show();
                Log.i("REQUEST_VOICE_SEARCH", matches.toString());
            } else {
                Toast.makeText(getActivity(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        isAdLoaded = false;
        hAd = new HeliInitAd(getActivity());
        hAdDialog = new HeliAdDialog(getActivity());

        // With the ad flag off, no listeners are attached, so the two Heli objects created above
        // stay idle.
        if (Scientixfitch_Const.isActive_adMob) {
            hAd.setHeliInterAdListener(new HeliInitAd.HeliInterAdListener() {
                @Override
                public void onInterAdLoaded(ArrayList<InterItems> interList) {
                    // The dialog opens only when the loader returned at least one item.
                    if (!interList.isEmpty()) {
                        hAdDialog.showHeliInter();
                    }
                }

                @Override
                public void onInterAdError(String error) {
                }

                @Override
                public void onInterAdReady(String message) {

                }
            });

            hAdDialog.setHeliAdDismissListener(new HeliAdDialog.HeliAdDismissListener() {
                @Override
                public void onInterDismiss(String message) {

                }
            });
        }


        View v = inflater.inflate(R.layout.fragment_search, container, false);
        // The interstitial is created even when ads are off, but in that case it gets no unit id
        // and no load request.
        mInterstitialAd = new InterstitialAd(getContext());

        if (Scientixfitch_Const.isActive_adMob) {
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
            requestNewInterstitial();
            // A loaded ad is shown at once. On failure, HeliInitAd loads for the app's package
            // name instead, and its listener set above opens the dialog if anything came back.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    hAd.HeliLoadAd(getActivity(), "com.zenbedex.downloader");
                }

                @Override
                public void onAdLoaded() {
                    mInterstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                }
            });

            // This request runs after the listener is attached, so its result reaches onAdLoaded
            // or onAdFailedToLoad.
            requestNewInterstitial();
        }

        ImageView searchButton = (ImageView) v.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });
        mAutocomplete = (AutoCompleteTextView) v.findViewById(R.id.autocomplete);
        // The adapter starts with no cursor; rows appear only once the filter provider below
        // returns one for typed text, and each title is bound into R.id.title.
        mAutocompleteSearchAdapter = new SearchCursorAdapter(getActivity(),
                null,
                new String[]{MediaStore.Video.Media.TITLE},
                new int[]{R.id.title});
        mAutocompleteSearchAdapter.setDropDownViewResource(R.layout.hdrow_search_video);
        mAutocomplete.setAdapter(mAutocompleteSearchAdapter);
        mAutocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                performSearch();
            }
        });
        // Each change of the typed text runs getCursor with that text as the constraint, so
        // suggestions are live title matches from the video store.
        mAutocompleteSearchAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                return getCursor(constraint);
            }
        });
        // Turns a chosen suggestion into its full TITLE, which replaces the typed text before the
        // item listener calls performSearch. For example, typing "cat" and picking "Bobcat clip"
        // searches for "Bobcat clip".
        mAutocompleteSearchAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
            @Override
            public CharSequence convertToString(Cursor cursor) {
                return cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
            }
        });
        mAutocomplete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done key starts a search and consumes the event; other editor actions
                // return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        initVoiceSearch(v);
        return v;
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while the fragment is still attached, so getActivity is
        // still available to hideKeyboard.
        hideKeyboard();
        super.onDestroy();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search box's window token, so it closes the keyboard that was opened for that
        // field.
        imm.hideSoftInputFromWindow(mAutocomplete.getWindowToken(), 0);
    }

    /**
     * Wraps the text in % so LIKE matches it anywhere in a title: "cat" becomes "%cat%" and
     * matches "Bobcat clip". The text is a bound argument, but a % or _ the user types still acts
     * as a LIKE wildcard. A null constraint becomes the pattern "%null%".
     */
    public Cursor getCursor(CharSequence search) {
        String[] selectionArgs = new String[]{"%" + search + "%"};
        String[] projection = new String[]{BaseColumns._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA};
        String selection = MediaStore.Video.Media.TITLE + " LIKE ? ";
        return getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, null);
    }

    private void performSearch() {
        Log.i("performSearch() ", "performSearch() ");
        // The box text is used as it stands, so an empty box opens SearchMedia with an empty
        // query, which it treats as no filter and so lists every video.
        String search = mAutocomplete.getText().toString();
        hideKeyboard();
        changePage(SearchMedia.newInstance(search));
    }

    @Override
    protected void changePage(Fragment fragment) {
        // A null fragment is ignored. The replace swaps out any earlier results in
        // searchResultLayout and is not added to the back stack, so Back does not step through
        // past searches.
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.searchResultLayout, fragment)
                    .commit();
        }
    }

}
