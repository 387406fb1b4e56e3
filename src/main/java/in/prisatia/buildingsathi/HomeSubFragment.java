/*
 * Builds a one-column list of sub-services for the category held in the static
 * NavActivity.servicePosition and titles the screen from NavActivity.serviceName. onCreateView
 * inflates the layout and shows the description text only for category 4. It then sets
 * NavActivity.fragmentPos to 1 and hands the list from getProductTestData to a ProductSubAdapter.
 * The other static fields are only read here, so whatever set them earlier decides what appears.
 */
package in.prisatia.buildingsathi;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HomeSubFragment extends Fragment {

    View view;
    Context context;
    private String TAG = HomeSubFragment.class.getSimpleName();
    TextView textDes;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        view = inflater.inflate(R.layout.fragment_home_sub, container, false);

        context = getActivity();
        textDes = view.findViewById(R.id.textDes);

        // Category 4 is the loan list, whose items have empty descriptions, so the separate
        // textDes view is shown for it alone; other categories keep whatever visibility the layout
        // gives it.
        if (NavActivity.servicePosition == 4) {
            textDes.setVisibility(View.VISIBLE);
        }



        // Overwritten on every view creation, so any code reading this shared static field sees 1
        // until something else changes it.
        NavActivity.fragmentPos = 1;

        RecyclerView bestRecyclerView = view.findViewById(R.id.product_list);

        // A span count of 1 turns the grid into a plain vertical list with one card per row.
        GridLayoutManager mGrid = new GridLayoutManager(context, 1);
        bestRecyclerView.setLayoutManager(mGrid);
        bestRecyclerView.setHasFixedSize(true);
        bestRecyclerView.setNestedScrollingEnabled(false);

        ProductSubAdapter mAdapter = new ProductSubAdapter(context, getProductTestData());
        bestRecyclerView.setAdapter(mAdapter);

        Log.v(TAG, NavActivity.serviceName);
        // The title comes from the static serviceName at creation time, so it labels the right
        // category only if that field was set before this fragment was shown.
        getActivity().setTitle(NavActivity.serviceName);

        return view;
    }

    /**
     * Builds a new list on each call; for a servicePosition outside 0 to 4 no branch matches and
     * the list comes back empty.
     */
    private List<ProductSubObject> getProductTestData() {
        List<ProductSubObject> featuredProducts = new ArrayList<ProductSubObject>();

        String[] serviceNames = {" Please select service", " Architect and Interior ", " Building and House Contractor ",
                " Repair and Renovation ", " Utilities "};
        // Each title array is paired with its description array by index, e.g. architect[2] with
        // architectDes[2]; both arrays in a pair need at least as many entries as the items added
        // below, or indexing throws.
        String[] architect = {" Plan designing  ", " Interior designing ", " Hire architect  "};
        String[] architectDes = {"We design all kind of maps and plans for every kind of construction work. We will provide you with all necessary details including elevation with which you can see your future building before it take actual shape. ",
                "Interior design is the art and science of enhancing the interiors of a space or building to achieve a healthier and more aesthetically pleasing environment for the end user. ",
                "An architect is a person who plans, designs, and reviews the construction of buildings. To practice architecture means to provide services in connection with the design of buildings and the space within the site surrounding the buildings. "};
        String[] building = {" House ", " Apartments ", " Office ", " Heavy CONSTRUCTION "};
        String[] buildingDes = {"Building house is much different than building any other infra. A house reflects the personality of its owner and we aim to design accordingly, with help of our professionals. ",
                "WE design and construct all kind of apartments from a small complex to a skyscraper. Our trusted professionals had immense experience which will fulfill all the requirements you need. ",
                "An office is generally a room or other area where administrative work is done by an organization's users, depending on the usage and organisation we design and build all kind of office including its interior designing. ",
                "This service includes construction of large public works, dams, bridges, highways, railways, Motels, Hotels, Restaurant, Mall, Auditorium etc. "};
        String[] repair = {" Renovate ", " Repair ", " Addition"};
        String[] repairDes = {"Renovation is the process of improving a broken, damaged, or outdated structure. We renovate the structure according to trends and your desired functionality. ",
                "Our professionals repairs and restore (something damaged, faulty, or worn) to a good condition independent of its size, whether its is a tap or a whole celing. ",
                "With this service you can add new structure or part of building to a pre-existing structure according to your desired needs. "};

        String[] utilities = {" Electric appliances ", " FURNITURE ", " SANITARY APPLIANCES ", " BUILDING MATERIALS "};
        String[] utilitiesDes = {"An electrical appliance is a device that uses electricity to perform a function. With variety of decorating lights, fans etc. ",
                "Here you can buy all kind of furniture not only to support the functionality of your building but also to improve the architectural appearance of your house or building. ",
                "We offer you all appliances used for cleansing and disposing of waste product. With beautiful basins, bathroom fittings, sanitary pot, shower, taps etc. ",
                "These categories of materials and products are used by architects and construction project managers to specify the materials and methods used for building project, we offer the you the best product at the cheapest rate in the whole market. "};

        String[] homeLoan = {" HDFC Home Loan ", " DHFL Home Loan ", " SRG Housing Finance "};
        // All three loan descriptions are empty strings, so these cards carry no text of their
        // own.
        String[] homeloanDes = {"", "", ""};

        // Categories are numbered 0 building, 1 architect, 2 repair, 3 utilities, 4 home loan, the
        // same order as the five cards HomeFragment builds. servicePosition holds one value, so
        // only one branch adds items; for example, 3 yields the four utilities items in array
        // order.
        if(NavActivity.servicePosition==1){
            //adding specs
            featuredProducts.add(new ProductSubObject(architect[0], architectDes[0],
                    String.valueOf(R.drawable.img_plan_design)));
            // As with every item here, the image goes in as the drawable resource id written out
            // as a decimal string by String.valueOf.
            featuredProducts.add(new ProductSubObject(architect[1], architectDes[1],
                    String.valueOf(R.drawable.img_interir_designer)));
            featuredProducts.add(new ProductSubObject(architect[2], architectDes[2],
                    String.valueOf(R.drawable.img_hire_architect)));

        }
        else if (NavActivity.servicePosition==0){
            //adding specs
            featuredProducts.add(new ProductSubObject(building[0], buildingDes[0],
                    String.valueOf(R.drawable.img_bui_con_house)));
            featuredProducts.add(new ProductSubObject(building[1], buildingDes[1],
                    String.valueOf(R.drawable.img_bui_con_apartment)));
            featuredProducts.add(new ProductSubObject(building[2], buildingDes[2],
                    String.valueOf(R.drawable.img_bui_con_office)));
            featuredProducts.add(new ProductSubObject(building[3], buildingDes[3],
                    String.valueOf(R.drawable.img_bui_con_heavy_cons)));
        }

        if(NavActivity.servicePosition==2){
            //adding specs
            featuredProducts.add(new ProductSubObject(repair[0], repairDes[0],
                    String.valueOf(R.drawable.img_repair_renovate)));
            featuredProducts.add(new ProductSubObject(repair[1], repairDes[1],
                    String.valueOf(R.drawable.img_repair_repair)));
            featuredProducts.add(new ProductSubObject(repair[2], repairDes[2],
                    String.valueOf(R.drawable.img_repair_addition)));
        }

        if(NavActivity.servicePosition==3){
            //adding specs
            featuredProducts.add(new ProductSubObject(utilities[0], utilitiesDes[0],
                    String.valueOf(R.drawable.img_utilities_electric)));
            featuredProducts.add(new ProductSubObject(utilities[1], utilitiesDes[1],
                    String.valueOf(R.drawable.img_utilities_furniture)));
            featuredProducts.add(new ProductSubObject(utilities[2], utilitiesDes[2],
                    String.valueOf(R.drawable.img_utilities_sanatory)));
            featuredProducts.add(new ProductSubObject(utilities[3], utilitiesDes[3],
                    String.valueOf(R.drawable.img_utilities_build_material)));
        }

        if(NavActivity.servicePosition==4){
            //adding specs
            featuredProducts.add(new ProductSubObject(homeLoan[0], homeloanDes[0],
                    String.valueOf(R.drawable.img_home_hdfc)));
            featuredProducts.add(new ProductSubObject(homeLoan[1], homeloanDes[1],
                    String.valueOf(R.drawable.img_home_dhlf)));
            featuredProducts.add(new ProductSubObject(homeLoan[2], homeloanDes[2],
                    String.valueOf(R.drawable.img_home_src)));

        }


        // Passed straight to the adapter in onCreateView, and nothing here keeps a reference, so
        // each view creation builds and shows a fresh list.
        return featuredProducts;
    }

}
