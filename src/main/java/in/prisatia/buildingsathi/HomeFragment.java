package in.prisatia.buildingsathi;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home screen: a timed image slider above a two-column grid of service categories.
 */
public class HomeFragment extends Fragment {

    View view;
    RecyclerView bestRecyclerView;
    Context context;
    String TAG =  HomeFragment.class.getSimpleName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);

        context = getActivity();

        RelativeLayout relativeLayout = view.findViewById(R.id.relativeLayout); //top
        // Height is a quarter plus a twenty-fourth of the screen height held by NavActivity; with
        // a height of 1920 that is 480 + 80 = 560 pixels.
        relativeLayout.getLayoutParams().height = NavActivity.height / 4 + NavActivity.height/24;
        relativeLayout.getLayoutParams().width = NavActivity.width;

        bestRecyclerView = view.findViewById(R.id.product_list);
        // The grid is not focusable, so the top layout keeps the initial focus.
        bestRecyclerView.setFocusable(false);
        relativeLayout.requestFocus();


        GridLayoutManager mGrid = new GridLayoutManager(context, 2);
        bestRecyclerView.setLayoutManager(mGrid);
        bestRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the grid scrolls with its parent instead of on its own.
        bestRecyclerView.setNestedScrollingEnabled(false);

        ProductAdapter mAdapter = new ProductAdapter(context, getProductTestData());
        bestRecyclerView.setAdapter(mAdapter);


        slider();
        return view;
    }
    private List<ProductObject> getProductTestData() {
        List<ProductObject> featuredProducts = new ArrayList<ProductObject>();

        // The image is stored as the drawable resource id written as a string.
        featuredProducts.add(new ProductObject("Building and House Contractor", String.valueOf(R.drawable.img_building_house)));
        featuredProducts.add(new ProductObject("Architect and Interior", String.valueOf(R.drawable.img_architect_interor)));
        featuredProducts.add(new ProductObject("Repair and Renovation", String.valueOf(R.drawable.img_repair_renovation)));
        featuredProducts.add(new ProductObject("Utilites and Accessories", String.valueOf(R.drawable.img_utilites)));
        featuredProducts.add(new ProductObject("Home loan", String.valueOf(R.drawable.img_home_loan)));

        return featuredProducts;
    }



    //    images slider

    private static final Integer[] IMAGES = {R.drawable.img_home_slide1, R.drawable.img_hime_slide2, R.drawable.img_home_slide3};
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    private int currentPage = 0;
    private int NUM_PAGES = 0;

    private ViewPager mPager;
    private Timer swipeTimer;

    private void slider() {

        // The size check stops the list from growing past three entries if slider runs again on
        // the same fragment instance, since the list is a field that outlives onCreateView.
        for(int i=0;i<IMAGES.length;i++){
            if(ImagesArray.size()<IMAGES.length)
                ImagesArray.add(IMAGES[i]);
        }

        mPager = view.findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImageAdapter(context, ImagesArray));
        CirclePageIndicator indicator = view.findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);
        // Must match the number of images given to the adapter, or the wrap in the runnable would
        // target a page that does not exist.
        NUM_PAGES =IMAGES.length;

        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // currentPage is the page on display, as the listener below keeps it, so each
                // tick moves to the next page; after the last page it wraps back to page 0.
                currentPage = (currentPage + 1) % NUM_PAGES;
                mPager.setCurrentItem(currentPage, true);
            }
        };
        // The first tick fires 10 seconds after the view is built and repeats every 10 seconds
        // until onDestroyView cancels the timer; the task only posts to the main-thread handler
        // because the pager must not be touched from the timer thread.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 10000, 10000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the auto-advance in step with manual swipes, so the next timer tick
                // continues from the page the user chose instead of jumping back.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer belongs to this view; the next view starts its own.
        swipeTimer.cancel();
    }

}
