/*
 * Shows the home grid of categories, one cell each, with its name and an image whose drawable id
 * is parsed from the string in ProductObject. A tap stores the cell's position and name in
 * NavActivity's static fields and then asks NavActivity to show a new HomeSubFragment. Because the
 * click casts the context to NavActivity, the adapter works only when it is built with that
 * activity.
 */
package in.prisatia.buildingsathi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Home grid: a cell per category; a tap opens that category's sub-services.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {

    Context context;
    List<ProductObject> products;

    public ProductAdapter(Context context, List<ProductObject> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // position and product are final so that the click listener created below can capture
        // them.
        final ProductObject product = products.get(position);
        holder.name.setText(product.name);
        // The image string must hold a decimal integer, or binding throws NumberFormatException.
        holder.image.setImageResource(Integer.parseInt(product.image));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavActivity.servicePosition = position;
                NavActivity.serviceName = product.name;
                ((NavActivity) context).show(new HomeSubFragment());
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        Holder(View itemView) {
            super(itemView);
            // Both ids must exist in item_product, or a field stays null and binding fails.
            image = itemView.findViewById(R.id.product_image);
            name = itemView.findViewById(R.id.product_name);
        }
    }
}
