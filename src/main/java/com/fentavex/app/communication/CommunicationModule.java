package com.fentavex.app.communication;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fentavex.app.backend.domain.Interest;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.backend.domain.JobOrVacancyDeserializer;
import com.fentavex.app.backend.domain.MatchType;
import com.fentavex.app.backend.domain.MatchTypeTypeAdapter;
import com.fentavex.app.backend.domain.Skill;
import com.fentavex.app.backend.domain.StringProfileAttributeSerializer;
import com.fentavex.app.backend.domain.FentavexProfile;
import com.fentavex.app.backend.domain.FentavexProfileDeserializer;
import com.fentavex.app.backend.domain.FentavexProfileSerializer;

import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger module providing the app-wide event bus and JSON parser.
 */
@dagger.Module
public class CommunicationModule {

	/**
	 * Provides the event bus.
	 *
	 * @return a singleton instance
	 */
	@Provides
	@Singleton
	public EventBus provideEventBus() {
		// Only turns off logging when an event has no subscriber. Posting such an event still
		// succeeds.
		return EventBus.builder()
				.logNoSubscriberMessages(false)
				.build();
	}

	/**
	 * Provides the gson serialization / deserialization library.
	 *
	 * @return a singleton instance
	 */
	@Provides
	@Singleton
	public Gson provideJsonParser() {
		// A serializer and a deserializer are registered for FentavexProfile, so writing and
		// reading each use their own adapter. Interest and Skill share one serializer class, each
		// with its own instance.
		return new GsonBuilder()
				.registerTypeAdapter(MatchType.class, new MatchTypeTypeAdapter())
				.registerTypeAdapter(FentavexProfile.class, new FentavexProfileDeserializer())
				.registerTypeAdapter(FentavexProfile.class, new FentavexProfileSerializer())
				.registerTypeAdapter(Interest.class, new StringProfileAttributeSerializer())
				.registerTypeAdapter(Skill.class, new StringProfileAttributeSerializer())
				.registerTypeAdapter(Job.class, new JobOrVacancyDeserializer())
				.create();
	}
}
