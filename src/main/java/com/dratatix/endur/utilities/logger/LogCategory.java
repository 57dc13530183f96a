package com.dratatix.endur.utilities.logger;

/**
 * Class to keep track of the possible Logging Categories
 */
public enum LogCategory {
	/**
	 * %c prints the constant's name, e.g. Risk prints as "Risk".
	 */
	Accounting,
	TPM,
	RTP,
	Netback,
	EndurFax,
	ERP,
	ZEMA,
	ShipNet,
	ADP,
	MarketResearch,
	Settlements,
	CargoScheduling,
	Actualization,
	Risk,
	Credit,
	Trading,
	GasScheduling,
	CommercialSupport,
	Contracts,
	General
}
