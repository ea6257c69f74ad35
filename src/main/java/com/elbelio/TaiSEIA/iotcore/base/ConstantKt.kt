/*
 * Top-level string constants, compiled into a Java-visible class named ConstantKt.
 */
@file:JvmName("ConstantKt")

package com.elbelio.TaiSEIA.iotcore.base

const val emptyString: String = ""
const val voidString: String = "--"
