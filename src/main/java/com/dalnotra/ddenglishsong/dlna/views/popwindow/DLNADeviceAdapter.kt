/*
 * Shows discovered cast devices in a recycler list and adds one footer row while a search is
 * running. Device rows use view type 0. They show the device name, with a selected icon when
 * DLNAManager reports that device as connected. The footer sits at position data.size, uses view
 * type 1 and binds nothing. Setting isSearching redraws every row, so the row count and the footer
 * change together.
 */
package com.dalnotra.ddenglishsong.dlna.views.popwindow

import android.view.View

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.dalnotra.commonlib.base.recycler.BaseHolder
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.databinding.ItemDlnaDeviceBinding
import com.dalnotra.ddenglishsong.databinding.ItemFotterDlnaDeviceSearchBinding
import com.dalnotra.ddenglishsong.dlna.DLNAManager

class DLNADeviceAdapter: DefaultAdapter<LelinkServiceInfo>() {
    var isSearching: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // While searching, an extra footer row is shown after the devices
    override fun getItemCount(): Int {
        return super.getItemCount() + if (isSearching) 1 else 0
    }

    override fun onBindViewHolder(holder: BaseHolder<*, *>, position: Int) {
        // The footer position equals data.size, so it is skipped here. With three devices,
        // positions 0 to 2 bind and position 3 is the footer.
        if (position < data.size) {
            (holder as BaseHolder<LelinkServiceInfo, *>).setData(data[position], position)
        }
    }

    override fun getHolder(v: View, viewType: Int): BaseHolder<LelinkServiceInfo, *> {
        if (viewType == 0) {
            return object : BaseHolder<LelinkServiceInfo, ItemDlnaDeviceBinding>(v) {
                override fun setData(data: LelinkServiceInfo?, position: Int) {
                    // Only positions below data.size reach a device holder, so the item passed in
                    // comes straight from the data list.
                    binding?.tvName?.text = data!!.name
                    binding?.ivDevice?.setBackgroundResource(
                        if (DLNAManager.isConnectedInfo(data!!)) {
                            R.drawable.icon_dlna_device_select
                        } else {
                            R.drawable.icon_dlna_device
                        }
                    )
                }

                override fun getViewBinding(view: View): ItemDlnaDeviceBinding {
                    return ItemDlnaDeviceBinding.bind(view)
                }

            }
        } else {
            return object : BaseHolder<LelinkServiceInfo, ItemFotterDlnaDeviceSearchBinding>(v) {
                override fun setData(data: LelinkServiceInfo?, position: Int) {}

                override fun getViewBinding(view: View): ItemFotterDlnaDeviceSearchBinding {
                    return ItemFotterDlnaDeviceSearchBinding.bind(view)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only position data.size is the footer. With an empty list and a search running, position
        // 0 is the footer.
        return if (position == data.size) 1 else 0
    }

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == 0) R.layout.item_dlna_device else R.layout.item_fotter_dlna_device_search
    }

}
