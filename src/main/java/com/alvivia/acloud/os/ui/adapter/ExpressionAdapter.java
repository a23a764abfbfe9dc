package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvivia.acloud.os.R;

import java.util.List;

/**
 * Shows expressions whose strings are drawable names in the app package.
 */
public class ExpressionAdapter extends BaseAdapter {
  private Context context;
  private LayoutInflater inflater;
  private List expressions;

  public ExpressionAdapter(Context context, List expressions) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.expressions = expressions;
  }

  public int getCount() {
    if (expressions == null || expressions.isEmpty()) {
      return 0;
    } else {
      return expressions.size();
    }
  }

  /**
   * Returns "" when the list is empty; getCount is 0 then, so no row shows it.
   */
  public Object getItem(int pos) {
    if (expressions == null || expressions.isEmpty()) {
      return "";
    } else {
      return expressions.get(pos);
    }
  }

  public long getItemId(int pos) {
    return pos;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    // A ViewHolder keeps references to children views to avoid unneccessary
    // calls
    // to findViewById() on each row.
    ExpressionViewHolder holder;

    // When convertView is not null, we can reuse it directly, there is no need
    // to reinflate it. We only inflate a new View when the convertView supplied
    // by ListView is null.
    if (convertView == null) {
      holder = new ExpressionViewHolder(this);
      convertView = inflater.inflate(R.layout.row_expression, parent, false);
      holder.image = ((ImageView) convertView.findViewById(R.id.iv_expression));
    } else {
      holder = (ExpressionViewHolder) convertView.getTag();
    }
    // Bind the data efficiently with the holder.
    String expressionName = holder.expressionName = (String) this.getItem(position);
    // getIdentifier returns 0 when no drawable has that name.
    int imgId = context.getResources().getIdentifier(expressionName, "drawable",
        context.getPackageName());
    holder.image.setImageResource(imgId);
    // The tag is set in both branches so that reuse finds the holder.
    convertView.setTag(holder);
    return convertView;
  }
}
