/*
 * Declares an empty class Constant with no members or behavior.
 */
package com.elbelio.TaiSEIA.iotcore.base

class Constant
