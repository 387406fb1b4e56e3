/*
 * Shows a sub-service list, one row per item, with its name, description and image. Each image's
 * drawable id is parsed from the item's string. Rows have no click handling, and the adapter keeps
 * no state beyond the context and the list it was given.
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
 * Sub-service list: a row per item with its image, name and description.
 */
public class ProductSubAdapter extends RecyclerView.Adapter<ProductSubAdapter.Holder> {

    Context context;
    List<ProductSubObject> products;

    public ProductSubAdapter(Context context, List<ProductSubObject> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_product_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ProductSubObject product = products.get(position);
        holder.name.setText(product.name);
        holder.description.setText(product.description);
        // The image string must be a decimal integer, or binding throws NumberFormatException.
        holder.image.setImageResource(Integer.parseInt(product.image));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, description;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.product_image);
            name = itemView.findViewById(R.id.product_name);
            // All three ids must exist in item_product_sub, or binding fails on a null field.
            description = itemView.findViewById(R.id.product_des);
        }
    }
}
