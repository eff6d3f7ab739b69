/*
 * A Destination variant that carries one consultation route as its payload.
 */
package app.account

import app.net.ConsultationRoute

internal data class Consultation(val route: ConsultationRoute) : Destination
