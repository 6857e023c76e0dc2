/*
 * Event object carrying a gamePlay flag to its subscriber.
 */
package com.ixnera.eventbusModels

class GamePlayEvent(gamePlay: Boolean)
