/*
 * Order description and amount as strings; only desc can be reassigned.
 */
package app.pay

data class OrderBean(var desc: String, val amount: String)
