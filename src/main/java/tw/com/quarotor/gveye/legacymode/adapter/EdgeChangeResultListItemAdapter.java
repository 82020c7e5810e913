/*
 * Shows EdgeChangeResultListItem rows, each with original, arrow and result texts, a status icon,
 * an edit icon and a progress bar. The three bitmaps are decoded once in the constructor and
 * shared by every row. getView inflates and looks up views once per row, keeps them in a
 * ViewHolder in the tag, and on both creation and reuse copies the item's text, visibility and
 * colors, so a recycled row shows only the current item's values. Only the three original texts
 * take their color from the item; arrow and result texts keep the colors from the layout.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import tw.com.quarotor.gveye.R;

public class EdgeChangeResultListItemAdapter extends
                                            ArrayAdapter<EdgeChangeResultListItem>
{

    private LayoutInflater mInflater;
    private Context        context;

    /**
     * Decoded once here instead of on each getView call, then shared by every row.
     */
    private final Bitmap   executeFailIcon;
    private final Bitmap   executeSuccessIcon;
    private final Bitmap   editIcon;

    public EdgeChangeResultListItemAdapter(Context context,
                                           int textViewResourceId,
                                           List<EdgeChangeResultListItem> items)
    {
        super( context, textViewResourceId, items );
        mInflater = (LayoutInflater) context
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.context = context;

        executeFailIcon = BitmapFactory.decodeResource( this.context
                .getResources() , R.drawable.ic_login_fail );
        executeSuccessIcon = BitmapFactory.decodeResource( this.context
                .getResources() , R.drawable.ic_login_success );
        editIcon = BitmapFactory.decodeResource( this.context.getResources() , R.drawable.ic_edit );
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        EdgeChangeResultListItem item = getItem( position );

        if( convertView == null )
        {
            holder = new ViewHolder();

            // With a null parent the layout root's own layout params are not applied to the row.
            convertView = mInflater.inflate( R.layout.edges_change_result_list_item_fragmeny, null );

            holder.orginal_hostname = (TextView) convertView.findViewById( R.id.tv_simple_list_item_icon);
			holder.orginal_hostname.setText( item.original_itemTitle );
			holder.orginal_hostname.setVisibility( item.txt_original_itemTitle_Visibility );
			holder.orginal_hostname.setTextColor( item.txt_original_itemTitle_color );

            holder.orginal_info = (TextView) convertView.findViewById( R.id.tv_simple_list_item_icon_info);
			holder.orginal_info.setText( item.original_info );
			holder.orginal_info.setVisibility( item.txt_original_info_Visibility );
			holder.orginal_info.setTextColor( item.txt_original_info_color );

            holder.orginal_path = (TextView) convertView.findViewById( R.id.tv_simple_list_item_icon_type );
			holder.orginal_path.setText( item.original_path );
			holder.orginal_path.setVisibility( item.tv_original_path_Visibility );
			holder.orginal_path.setTextColor( item.txt_original_path_color );

            holder.arrow_hostname = (TextView) convertView.findViewById( R.id.tv_change_list_item_name_arrow );
			holder.arrow_hostname.setText( item.arrow_title );
			holder.arrow_hostname.setVisibility( item.txt_arrow_title_Visibility );

            holder.arrow_info = (TextView) convertView.findViewById( R.id.tv_change_list_item_ip_arrow );
			holder.arrow_info.setText( item.arrow_info );
			holder.arrow_info.setVisibility( item.txt_arrow_info_Visibility );

            holder.arrow_path = (TextView) convertView.findViewById( R.id.tv_change_list_item_path_arrow );
			holder.arrow_path.setText( item.arrow_path );
			holder.arrow_path.setVisibility( item.txt_arrow_path_Visibility );

            holder.result_hostname = (TextView) convertView.findViewById( R.id.tv_change_list_item_icon );
			holder.result_hostname.setText( item.result_title );
			holder.result_hostname.setVisibility( item.txt_result_title_Visibility );

            holder.result_info = (TextView) convertView.findViewById( R.id.tv_change_list_item_icon_info);
			holder.result_info.setText( item.result_info );
			holder.result_info.setVisibility( item.txt_result_info_Visibility );

            holder.result_path = (TextView) convertView.findViewById( R.id.tv_change_list_item_icon_type );
			holder.result_path.setText( item.result_path );
			holder.result_path.setVisibility( item.txt_result_path_Visibility );

            holder.progressBar = (ProgressBar) convertView.findViewById( R.id.progressBar_searching );
			holder.progressBar.setVisibility( item.progress_Visibility );

			holder.icon = (ImageView) convertView.findViewById( R.id.iv_simple_list_item_icon );
			// Picks the success or fail bitmap even when the icon is hidden, since visibility is
			// set separately just after.
			if( item.isExecuteSuccess )
			{
			    holder.icon.setImageBitmap( executeSuccessIcon );
			}
			else
			{
			    holder.icon.setImageBitmap( executeFailIcon );
			}
			holder.icon.setVisibility(item.image_status_Visibility);
			
			holder.edit = (ImageView) convertView.findViewById( R.id.iv_simple_list_item_icon_edit );
			// The edit bitmap is the same for every row; only its visibility comes from the item.
			holder.edit.setImageBitmap( editIcon );
			holder.edit.setVisibility( item.image_edit_Visibility );

            convertView.setTag( holder );
        }
        else
        {
            // Sets the same fields as the creation branch; any new row field must be set in both,
            // or a recycled row keeps the previous item's value.
            holder = (ViewHolder) convertView.getTag();
            holder.orginal_hostname.setText( item.original_itemTitle );
            holder.orginal_hostname.setVisibility( item.txt_original_itemTitle_Visibility );
            holder.orginal_hostname.setTextColor( item.txt_original_itemTitle_color );
            holder.orginal_info.setText( item.original_info );
            holder.orginal_info.setVisibility( item.txt_original_info_Visibility );
            holder.orginal_info.setTextColor( item.txt_original_info_color );
            holder.orginal_path.setText( item.original_path );
            holder.orginal_path.setVisibility( item.tv_original_path_Visibility );
            holder.orginal_path.setTextColor( item.txt_original_path_color );

            holder.arrow_hostname.setText( item.arrow_title );
            holder.arrow_hostname.setVisibility( item.txt_arrow_title_Visibility );
            holder.arrow_info.setText( item.arrow_info );
            holder.arrow_info.setVisibility( item.txt_arrow_info_Visibility );
            holder.arrow_path.setText( item.arrow_path );
            holder.arrow_path.setVisibility( item.txt_arrow_path_Visibility );

            holder.result_hostname.setText( item.result_title );
            holder.result_hostname.setVisibility( item.txt_result_title_Visibility );
            holder.result_info.setText( item.result_info );
            holder.result_info.setVisibility( item.txt_result_info_Visibility );
            holder.result_path.setText( item.result_path );
            holder.result_path.setVisibility( item.txt_result_path_Visibility );
            holder.orginal_path.setTextColor( item.txt_original_path_color );

            holder.progressBar.setVisibility( item.progress_Visibility );
            if( item.isExecuteSuccess )
            {
                holder.icon.setImageBitmap( executeSuccessIcon );
            }
            else
            {
                holder.icon.setImageBitmap( executeFailIcon );
            }
			holder.icon.setVisibility(item.image_status_Visibility);
			
			holder.edit.setImageBitmap( editIcon );
			holder.edit.setVisibility( item.image_edit_Visibility );
        }

        return convertView;
    }

    /**
     * Caches the row's views found on inflation, so a reused row needs no findViewById.
     */
    private class ViewHolder
    {
        TextView           orginal_hostname;
        TextView           orginal_info;
        TextView           orginal_path;

        TextView           arrow_hostname;
        TextView           arrow_info;
        TextView           arrow_path;

        TextView           result_hostname;
        TextView           result_info;
        TextView           result_path;
        
        ImageView          edit;
        ImageView          icon;

        ProgressBar        progressBar;
    }

}
