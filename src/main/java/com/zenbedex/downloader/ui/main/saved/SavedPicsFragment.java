/*
 * Shows the saved pictures in a three-column grid with a Delete button for the current selection.
 * The adapter reports taps and selection counts here: taps go to the presenter, and the count
 * shows or hides the button. The presenter answers through the SavedPicsView methods. The list
 * reloads on resume and again whenever the page becomes visible while already resumed, and the
 * button passes the adapter's selected models to a confirmation before anything is deleted.
 */
package com.zenbedex.downloader.ui.main.saved;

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
import android.widget.Button;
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
 * The saved tab: the pictures saved from the statuses, newest first. Selected ones are deleted
 * together by the Delete button, which shows while any is selected. It lists them again whenever
 * it comes into view, so a picture saved in the recent tab shows here.
 */
public class SavedPicsFragment extends Fragment implements SavedPicsView, SavedImageListAdapter.Listener {

    @Inject
    SavedPicsPresenter presenter;
    @Inject
    SavedImageListAdapter adapter;

    @BindView(R.id.delete_button)
    Button deleteButton;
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
        View view = inflater.inflate(R.layout.fragment_saved_pics, container, false);
        ButterKnife.bind(this, view);
        // Three columns here; the recent tab uses two.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        // Set before any load, because the adapter's setImages reports its zero count to this
        // listener.
        adapter.setListener(this);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the selection when the button is tapped; the button is only visible
                // while the count is above zero.
                presenter.onDeleteClicked(adapter.getSelectedImages());
            }
        });
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadSavedImages();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed skips hints that arrive before the fragment is resumed, when onResume will
        // load anyway and, before onCreate, the presenter is not yet injected.
        if (isVisibleToUser && isResumed()) {
            presenter.loadSavedImages();
        }
    }

    @Override
    public void onImageClick(int position, ImageModel imageModel) {
        presenter.onImageClicked(position, imageModel);
    }

    @Override
    public void onSelectionChanged(int selectedCount) {
        // A count of 0 hides the button; 1 or more shows it.
        deleteButton.setVisibility(selectedCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displaySavedImages(List<ImageModel> images) {
        noImagesInfo.setVisibility(View.GONE);
        // Replacing the list makes the adapter report a count of zero, which hides the Delete
        // button.
        adapter.setImages(images);
    }

    @Override
    public void displayNoImagesInfo() {
        noImagesInfo.setVisibility(View.VISIBLE);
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
    public void displayDeleteConfirm(final List<ImageModel> forDeletion) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.status_delete_selected_confirm)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the list captured when the Delete button was tapped.
                        presenter.deleteImages(forDeletion);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void displayImage(int position, ImageModel imageModel) {
        Intent intent = new Intent(getActivity(), ImageSliderActivity.class);
        intent.putExtra(ImageSliderActivity.EXTRA_POSITION, position);
        // Marks the slider as showing saved pictures; the recent tab sends the position alone.
        intent.putExtra(ImageSliderActivity.EXTRA_SAVED, true);
        startActivity(intent);
    }
}
