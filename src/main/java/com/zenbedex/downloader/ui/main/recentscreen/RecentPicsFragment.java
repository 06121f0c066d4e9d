/*
 * Shows the recent pictures in a two-column grid and turns adapter taps into presenter calls. The
 * injected presenter and adapter are wired together in onCreateView: the adapter reports taps
 * here, this fragment forwards them to the presenter, and the presenter answers through the
 * RecentPicsView methods. Those methods update the list, the progress bar and the toasts, open a
 * delete confirmation or start the slider screen. Injection happens in onCreate, before
 * onCreateView uses either object, and the list reloads on each onResume.
 */
package com.zenbedex.downloader.ui.main.recentscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbedex.downloader.R;
import com.zenbedex.downloader.app.MyApp;
import com.zenbedex.downloader.data.model.ImageModel;
import com.zenbedex.downloader.ui.imageslider.ImageSliderActivity;

import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The recent tab: the status pictures that the messaging app keeps, newest first, each one to
 * open, save or delete. It lists them again whenever it comes back into view.
 */
public class RecentPicsFragment extends Fragment implements RecentPicsView, RecentImageListAdapter.Listener {

    @Inject
    RecentPicsPresenter presenter;
    @Inject
    RecentImageListAdapter adapter;

    @BindView(R.id.no_images_info)
    TextView noImagesInfo;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_pics, container, false);
        ButterKnife.bind(this, view);
        // Two columns here; the saved tab uses three.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        // The listener is set before any cell can be tapped, and the view is attached before
        // onResume starts the first load that calls back into it.
        adapter.setListener(this);
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes to the files made while the screen was away appear.
        presenter.loadRecentImages();
    }

    @Override
    public void onImageClick(int position, ImageModel imageModel) {
        presenter.onImageClicked(position, imageModel);
    }

    @Override
    public void onSaveClick(ImageModel imageModel) {
        presenter.onSaveClicked(imageModel);
    }

    @Override
    public void onDeleteClick(int position, ImageModel imageModel) {
        // The argument order flips here: the presenter takes the model first, then the position.
        presenter.onDeleteClicked(imageModel, position);
    }

    @Override
    public void displayRecentImages(List<ImageModel> images) {
        // Hides the empty-state text first; the presenter calls displayNoImagesInfo after this
        // only when the list is empty.
        noImagesInfo.setVisibility(View.GONE);
        adapter.setImages(images);
    }

    @Override
    public void displayLoadingAnimation(boolean display) {
        progressBar.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayDeleteSuccessMsg() {
        Toast.makeText(getActivity(), R.string.status_deleted, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void displayImageSavedMsg() {
        Toast.makeText(getActivity(), R.string.status_saved, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void displayDeleteConfirmPrompt(final ImageModel imageModel, int position) {
        // Cancel has a null listener, which only dismisses the dialog; only the positive button
        // deletes.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.status_delete_confirm)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the model captured when the prompt was built.
                        presenter.deleteImage(imageModel);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void displayImage(int position, ImageModel imageModel) {
        Intent intent = new Intent(getActivity(), ImageSliderActivity.class);
        // Only the position goes to the slider; unlike the saved tab, no saved flag is added.
        intent.putExtra(ImageSliderActivity.EXTRA_POSITION, position);
        startActivity(intent);
    }

    @Override
    public void displayNoImagesInfo() {
        noImagesInfo.setVisibility(View.VISIBLE);
    }
}
