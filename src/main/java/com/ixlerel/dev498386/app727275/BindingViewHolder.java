/*
 * Row holder for a RecyclerView built from a data-binding object. It uses binding.d as the item
 * view, keeps the binding for later access, and stores one Glide Request through RequestHolder's
 * getter and setter. The request slot starts null and holds whatever setRequest last stored.
 */
package com.ixlerel.dev498386.app727275;

import android.databinding.ViewDataBinding;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.request.Request;

import java.util.Set;

public final class BindingViewHolder extends RecyclerView.ViewHolder implements RequestHolder {

    public final ViewDataBinding binding;
    private Request request;
    public Set<BindingObserver> observers = new ArraySet<>();

    public BindingViewHolder(ViewDataBinding binding) {
        super(binding.d);
        this.binding = binding;
        this.binding.a(48, this);
    }

    @Override
    public final Request getRequest() {
        return this.request;
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

}
