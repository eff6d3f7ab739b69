/*
 * Holds four text values (key, label, time, copy) with data-class value equality.
 */
package com.welnorio.app.books

data class LifeStage(
    val key: String,
    val label: String,
    val time: String,
    val copy: String,
)
