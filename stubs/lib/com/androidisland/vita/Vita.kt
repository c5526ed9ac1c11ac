/*
 * Stand-in for the not-served library Vita (com.androidisland.vita): one view model per class, shared by all the
 * owners (activities, fragments) that ask for it while any of them lives. It is cleared (onCleared) when the last of
 * them is destroyed, unless that owner is only being recreated for a configuration change. An owner that is finishing
 * no longer shares it with an owner that asks for it after.
 */
package com.androidisland.vita

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/** The view models shared through Vita; startVita() must have run before the first one is asked for. */
val vita = Vita()

/** Gives Vita the application, which view models without a factory are built with. */
fun Application.startVita() {
    vita.application = this
}

sealed class VitaOwner(val lifecycleOwner: LifecycleOwner) {
    /** An owner among several: the view model lives while any of them lives. */
    class Multiple(owner: LifecycleOwner) : VitaOwner(owner)
}

class Vita internal constructor() {
    internal lateinit var application: Application

    /** Per view model class: its store and the owners that asked for it. */
    private val shared = HashMap<Class<*>, Pair<ViewModelStore, MutableSet<LifecycleOwner>>>()

    fun with(owner: VitaOwner) = VitaProvider(this, owner.lifecycleOwner)

    @PublishedApi
    internal fun <T : ViewModel> get(modelClass: Class<T>, owner: LifecycleOwner, factory: (() -> T)?): T {
        shared[modelClass]?.second?.filter { activity(it)?.isFinishing == true }?.forEach { release(modelClass, it) }
        val (store, owners) = shared.getOrPut(modelClass) { Pair(ViewModelStore(), HashSet()) }
        if (owners.add(owner)) {
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) release(modelClass, owner)
            })
        }
        val providerFactory = if (factory == null) ViewModelProvider.AndroidViewModelFactory(application)
        else object : ViewModelProvider.Factory {
            override fun <V : ViewModel> create(modelClass: Class<V>): V = modelClass.cast(factory())
        }
        return ViewModelProvider(store, providerFactory).get(modelClass)
    }

    private fun release(modelClass: Class<*>, owner: LifecycleOwner) {
        val (store, owners) = shared[modelClass] ?: return
        owners.remove(owner)
        val activity = activity(owner)
        if (owners.isEmpty() && activity?.isChangingConfigurations != true) {
            shared.remove(modelClass)
            store.clear()
        }
    }

    private fun activity(owner: LifecycleOwner) = owner as? Activity ?: (owner as? Fragment)?.activity
}

class VitaProvider internal constructor(
    @PublishedApi internal val vita: Vita,
    @PublishedApi internal val owner: LifecycleOwner
) {
    /** The shared view model of class T, built with the application when it does not exist yet. */
    inline fun <reified T : ViewModel> getViewModel(): T = vita.get(T::class.java, owner, null)
}

/** The shared view model of class T, built by factory when it does not exist yet. */
inline fun <reified T : ViewModel> VitaProvider.getViewModel(noinline factory: () -> T): T =
    vita.get(T::class.java, owner, factory)

