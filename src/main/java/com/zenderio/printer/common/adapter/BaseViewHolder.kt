/*
 * Base for RecyclerView row holders: the constructor inflates layoutID into parent without
 * attaching it, and subclasses fill the row in bindData using the model, a Context and the
 * currency.
 */
package com.zenderio.printer.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenderio.printer.common.config.CurrencyResponse

abstract class BaseViewHolder<ModelData>(parent: ViewGroup, layoutID: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutID, parent, false)) {
    abstract fun bindData(
        model: ModelData,
        context: Context,
        currency: CurrencyResponse
    )
}
