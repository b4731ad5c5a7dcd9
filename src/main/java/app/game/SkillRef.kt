package app.game

import app.item.Skill
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type token so Jackson keeps the Skill element type.
 */
internal class SkillRef: TypeReference<ArrayList<Skill>>()
