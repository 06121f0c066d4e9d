/*
 * newInstance stores only the file path in the arguments, and onCreate rebuilds the ImageModel
 * from it, so the pager can recreate a page from its arguments alone. onCreate also injects the
 * presenter. onCreateView wires Save and Delete to the presenter and then attaches this fragment.
 * The presenter later calls back to toggle the progress bar and to show the result messages.
 * Picasso loads the file straight into the image view.
 */
package com.zenbedex.downloader.ui.imageslider.imagedetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zenbedex.downloader.R;
import com.zenbedex.downloader.app.MyApp;
import com.zenbedex.downloader.data.model.ImageModel;

import java.io.File;

import javax.inject.Inject;

/**
 * One page of the slider: the picture whole, with Save and Delete buttons. After a delete the
 * slider closes, back to the tab, which lists its pictures again.
 */
public class ImageDetailsFragment extends Fragment implements ImageDetailsView {

    private static final String EXTRA_PATH = "EXTRA_PATH";

    @Inject
    ImageDetailsPresenter presenter;

    private ImageModel imageModel;
    /**
     * Set in onCreateView, so the presenter's callbacks need this page's view to exist.
     */
    private ProgressBar progressBar;

    public static ImageDetailsFragment newInstance(ImageModel imageModel) {
        Bundle args = new Bundle();
        // Only the path goes into the Bundle, which keeps the arguments easy to save and restore.
        args.putString(EXTRA_PATH, imageModel.getFile().getPath());
        ImageDetailsFragment fragment = new ImageDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApp) getActivity().getApplication()).getAppComponent().inject(this);
        // Expects creation through newInstance: without the path argument, new File receives null
        // and throws a NullPointerException.
        imageModel = new ImageModel(new File(getArguments().getString(EXTRA_PATH)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_details, container, false);
        Picasso.with(getActivity()).load(imageModel.getFile()).into((ImageView) view.findViewById(R.id.image));
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveImage(imageModel);
            }
        });
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteImage(imageModel);
            }
        });
        // Attached again each time the view is recreated, which replaces the presenter's earlier
        // view.
        presenter.attachView(this);
        return view;
    }

    @Override
    public void displayLoadingAnimation(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayDeleteSuccessMsg() {
        Toast.makeText(getActivity(), R.string.status_deleted, Toast.LENGTH_SHORT).show();
        // Closing the activity ends the whole slider, not just this page.
        getActivity().finish();
    }

    @Override
    public void displayImageSavedMsg() {
        Toast.makeText(getActivity(), R.string.status_saved, Toast.LENGTH_SHORT).show();
    }
}
