/*
 * Declares a marker interface that has no members.
 */
package com.gartaria.android.applibrary.tap.config

interface EditFragmentBuilder
